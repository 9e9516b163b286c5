/*
 * Creates a new DiscountCalculator on every get() without consulting the module. A single shared
 * calculator exists only because DaggerPipelineComponent wraps this factory in DoubleCheck.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.store.common.assembly.DiscountCalculator;

public final class EStoreFactory implements Factory<DiscountCalculator> {

  private final PipelineModule module;

  public EStoreFactory(PipelineModule module) {
    this.module = module;
  }

  @Override public DiscountCalculator get() {
    return Preconditions.checkNotNull(new DiscountCalculator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
