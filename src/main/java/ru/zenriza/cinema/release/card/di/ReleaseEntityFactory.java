/*
 * Supplies the AnalyticsScreenInfo of a ReleaseCardModelModule. get defers to the static method,
 * which reads the module's value on every call and throws if it is null instead of handing null to
 * the injected field.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo;

public final class ReleaseEntityFactory implements Factory<AnalyticsScreenInfo> {
  private ReleaseCardModelModule module;

  public ReleaseEntityFactory(ReleaseCardModelModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsScreenInfo get() {
    return proxyAnalyticsScreenInfo(module);
  }

  public static AnalyticsScreenInfo proxyAnalyticsScreenInfo(ReleaseCardModelModule instance) {
    return checkNotNull(instance.getAnalyticsScreenInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
