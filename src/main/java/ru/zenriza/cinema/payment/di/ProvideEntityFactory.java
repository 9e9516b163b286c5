/*
 * Hands out the FeedbackModule's AnalyticsScreenInfo unchanged, throwing NullPointerException when
 * the module holds null. get() rereads the module on each call, and DaggerFeedbackComponent uses
 * the static method to fill analyticsScreenInfo.
 */
package ru.zenriza.cinema.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo;

public final class ProvideEntityFactory implements Factory<AnalyticsScreenInfo> {

  private FeedbackModule provider;

  public ProvideEntityFactory(FeedbackModule provider) {
    this.provider = provider;
  }

  public static AnalyticsScreenInfo provideEntity(FeedbackModule instance) {
    return Preconditions.checkNotNull(instance.getAnalyticsScreenInfo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AnalyticsScreenInfo get() {
    return provideEntity(provider);
  }
}
