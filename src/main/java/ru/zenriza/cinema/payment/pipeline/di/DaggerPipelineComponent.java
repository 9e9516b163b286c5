/*
 * Implements PipelineComponent on top of a ScreenComponent for the payment flow. Most getters
 * forward to an appComponent method with a null check. The four store getters read
 * DoubleCheck-wrapped providers created once in initialize, so each returns a single instance for
 * the life of this component. The Builder needs only setAppComponent, since both modules get
 * defaults. getPaymentRepository is the one getter that builds a new object on every call.
 */
package ru.zenriza.cinema.payment.pipeline.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.core.model.AccountCache;
import ru.zenriza.cinema.core.model.AccountStorage;
import ru.zenriza.cinema.core.model.AppInfoHolder;
import ru.zenriza.cinema.core.model.CinemaSettings;
import ru.zenriza.cinema.core.model.ScreenEventTracker;
import ru.zenriza.cinema.core.model.TokenProvider;
import ru.zenriza.cinema.error.handler.chain.ErrorHandler;
import ru.zenriza.cinema.payment.InstantPaymentChecker;
import ru.zenriza.cinema.store.common.assembly.CartState;
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore;
import ru.zenriza.cinema.store.common.assembly.DiscountCalculator;
import ru.zenriza.cinema.store.common.assembly.ItemCounter;

public final class DaggerPipelineComponent implements PipelineComponent {

  private javax.inject.Provider<CartState> storeProvider;
  private javax.inject.Provider<ItemCounter> storeCommonProvider;
  private javax.inject.Provider<ComboAssemblyStore> goodsDescriptorProvider;
  private javax.inject.Provider<DiscountCalculator> eStoreProvider;
  private final PaymentFactory module1;
  private final ScreenComponent appComponent;

  private DaggerPipelineComponent(PipelineModule module, PaymentFactory module1,
      ScreenComponent appComponent) {

    this.appComponent = appComponent;
    this.module1 = module1;
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck.provider memoises the first value with thread-safe locking. storeProvider must be
   * assigned before goodsDescriptorProvider because the latter captures it. Reordering would pass
   * null, making every ComboAssemblyStore build throw. Keeping this order makes the combo store
   * wrap the same CartState that getGoodsStore returns.
   */
  private void initialize(PipelineModule module) {
    this.storeProvider = DoubleCheck.provider(new FStoreFactory(module));
    this.storeCommonProvider = DoubleCheck.provider(new StoreCommonFactory(module));
    this.goodsDescriptorProvider =
        DoubleCheck.provider(new GoodsDescriptorFactory(module, storeProvider));
    this.eStoreProvider = DoubleCheck.provider(new EStoreFactory(module));
  }

  /**
   * Getters backed by appComponent call it anew each time, so they return whatever it returns at
   * that moment and throw NullPointerException on null.
   */
  @Override public Picasso getPicasso() {
    return Preconditions.checkNotNull(appComponent.getPicasso(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public Context getContext() {
    return Preconditions.checkNotNull(appComponent.getContext(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public Retrofit getRetrofit() {
    return Preconditions.checkNotNull(appComponent.getRetrofit(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Several getters forward to an appComponent method with a different name. getSessionStore reads
   * getSender, getLocalCache reads getSettings and getSettings reads getDynamicAppInfo. Likewise,
   * getCinemaModel reads getAppInfoManager, getUserModel reads getInfoFactory and getStorage reads
   * getUserManager.
   */
  @Override public ScreenEventTracker getSessionStore() {
    return Preconditions.checkNotNull(appComponent.getSender(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the same CartState on every call. It is also the one inside the ComboAssemblyStore
   * returned by getStoreDataSource.
   */
  @Override public CartState getGoodsStore() {
    return storeProvider.get();
  }

  @Override public ItemCounter getStoreRepository() {
    return storeCommonProvider.get();
  }

  @Override public ComboAssemblyStore getStoreDataSource() {
    return goodsDescriptorProvider.get();
  }

  @Override public DiscountCalculator getStoreMapper() {
    return eStoreProvider.get();
  }

  @Override public ErrorHandler getErrorHandler() {
    return Preconditions.checkNotNull(appComponent.getErrorHandler(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public TokenProvider getLocalCache() {
    return Preconditions.checkNotNull(appComponent.getSettings(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public CinemaSettings getSettings() {
    return Preconditions.checkNotNull(appComponent.getDynamicAppInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public AppInfoHolder getCinemaModel() {
    return Preconditions.checkNotNull(appComponent.getAppInfoManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public AccountCache getUserModel() {
    return Preconditions.checkNotNull(appComponent.getInfoFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override public AccountStorage getStorage() {
    return Preconditions.checkNotNull(appComponent.getUserManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Not memoised: each call reads the RemoteConfig from appComponent.getConfig and builds a fresh
   * InstantPaymentChecker through PaymentFactory2.
   */
  @Override public InstantPaymentChecker getPaymentRepository() {
    return PaymentFactory2.providePayment(
        Preconditions.checkNotNull(appComponent.getConfig(),
            "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private PipelineModule module;
    private PaymentFactory storeModule;
    private ScreenComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(ScreenComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PipelineComponent build() {
      // module and storeModule have no setters, so build always uses a new PipelineModule and the
      // shared PaymentFactory.INSTANCE.
      if (module == null) {
        this.module = new PipelineModule();
      }
      if (storeModule == null) {
        this.storeModule = PaymentFactory.INSTANCE;
      }
      // Only appComponent is required, and build throws if setAppComponent was never called.
      Preconditions.checkBuilderRequirement(appComponent, ScreenComponent.class);
      return new DaggerPipelineComponent(module, storeModule, appComponent);
    }
  }
}
