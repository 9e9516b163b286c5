/*
 * Supplies a DaySchedulePresenterModel by going from a DayScheduleModule to its presenter link and
 * taking that link's presenter model. The day-schedule component calls the static method directly.
 * A null model throws, and a null link already fails on the chained call.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.release.card.presentation.DaySchedulePresenterModel;

public final class ReleasePresenterFactory implements Factory<DaySchedulePresenterModel> {
  private final DayScheduleModule module;

  public ReleasePresenterFactory(DayScheduleModule module) {
    this.module = module;
  }

  @Override
  public DaySchedulePresenterModel get() {
    return proxyDaySchedulePresenterModel(module);
  }

  public static DaySchedulePresenterModel proxyDaySchedulePresenterModel(DayScheduleModule instance) {
    return checkNotNull(instance.getPresenterLink().getPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
