/*
 * Returns a new CartState, made with its no-argument constructor, on every get() and ignores the
 * module. Only the DoubleCheck wrapper in DaggerPipelineComponent makes one cart state shared.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.store.common.assembly.CartState;

public final class FStoreFactory implements Factory<CartState> {

  private final PipelineModule module;

  public FStoreFactory(PipelineModule module) {
    this.module = module;
  }

  @Override public CartState get() {
    return Preconditions.checkNotNull(new CartState(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
