/*
 * Supplies the AnalyticsScreenInfo held by a WholeScheduleModule. Both get and the static method
 * read the module on every call, and a null value throws, so the screen info must be present
 * before anything is injected from it.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo;

public final class WholeScheduleEntityFactory implements Factory<AnalyticsScreenInfo> {
  private WholeScheduleModule module;

  public WholeScheduleEntityFactory(WholeScheduleModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsScreenInfo get() {
    return proxyAnalyticsScreenInfo(module);
  }

  public static AnalyticsScreenInfo proxyAnalyticsScreenInfo(WholeScheduleModule instance) {
    return checkNotNull(instance.getAnalyticsScreenInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
