/*
 * Builds a ComboAssemblyStore around the CartState taken from goodsStoreProvider, creating a new
 * store per get(). DaggerPipelineComponent passes its memoised cart provider, so every combo store
 * it produces wraps the same CartState that getGoodsStore returns.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.store.common.assembly.CartState;
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore;

public final class GoodsDescriptorFactory implements Factory<ComboAssemblyStore> {

  private final PipelineModule module;
  private final javax.inject.Provider<CartState> goodsStoreProvider;

  public GoodsDescriptorFactory(PipelineModule module,
      javax.inject.Provider<CartState> goodsStoreProvider) {
    this.module = module;
    this.goodsStoreProvider = goodsStoreProvider;
  }

  @Override public ComboAssemblyStore get() {
    return Preconditions.checkNotNull(new ComboAssemblyStore(goodsStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
