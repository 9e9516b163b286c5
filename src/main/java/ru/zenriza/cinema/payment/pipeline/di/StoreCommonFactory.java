package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.store.common.assembly.ItemCounterImpl;
import ru.zenriza.cinema.store.common.assembly.ItemCounter;

public final class StoreCommonFactory implements Factory<ItemCounter> {

  private final PipelineModule module;

  public StoreCommonFactory(PipelineModule module) {
    this.module = module;
  }

  /**
   * Creates a new ItemCounterImpl on every call. DaggerPipelineComponent gets one shared
   * counter only because it wraps this factory in DoubleCheck.
   */
  @Override public ItemCounter get() {
    return Preconditions.checkNotNull(new ItemCounterImpl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
