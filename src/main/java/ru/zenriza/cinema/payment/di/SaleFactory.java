/*
 * Returns the Sale held by a FeedbackModule unchanged and throws NullPointerException if it is
 * null. DaggerFeedbackComponent calls provideSale directly to fill the presenter's sale field.
 */
package ru.zenriza.cinema.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.shared.model.entity.Sale;

public final class SaleFactory implements Factory<Sale> {

  private FeedbackModule module;

  public SaleFactory(FeedbackModule module) {
    this.module = module;
  }

  public static Sale provideSale(FeedbackModule instance) {
    return Preconditions.checkNotNull(instance.getSale(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Sale get() {
    return provideSale(module);
  }
}
