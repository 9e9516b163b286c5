/*
 * Supplies the WholeSchedulePresenterModel of a WholeScheduleModule. get calls the static method,
 * which reads the model from the module every time with no caching and throws rather than
 * returning null, so each injection sees whatever model the module holds at that moment.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.release.card.presentation.WholeSchedulePresenterModel;

public final class WholeSchedulePresenterFactory implements Factory<WholeSchedulePresenterModel> {
  private WholeScheduleModule module;

  public WholeSchedulePresenterFactory(WholeScheduleModule module) {
    this.module = module;
  }

  @Override
  public WholeSchedulePresenterModel get() {
    return proxyWholeSchedulePresenterModel(module);
  }

  public static WholeSchedulePresenterModel proxyWholeSchedulePresenterModel(
      WholeScheduleModule instance) {
    return checkNotNull(instance.getPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
