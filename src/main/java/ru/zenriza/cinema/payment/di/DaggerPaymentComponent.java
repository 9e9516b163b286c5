/*
 * Builds the injector for the payment screen, which serves two targets. PaymentPresenter gets its
 * network service, caches, stores and error handler from a PipelineComponent, plus its
 * presenterLink from a PaymentModule. PaymentFragment gets only its router, from a RouterHolder.
 * The Builder requires all three inputs before build. Each inject call asks these sources again,
 * so the presenter's store fields are shared across injections only as far as the
 * PipelineComponent itself reuses instances.
 */
package ru.zenriza.cinema.payment.di;

import dagger.internal.Preconditions;

import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.payment.presentation.PaymentFragment;
import ru.zenriza.cinema.payment.presentation.PaymentPresenter;

public final class DaggerPaymentComponent implements PaymentInjector {

  private final PipelineComponent pipelineComponent;
  private final PaymentModule presenterModule;
  private final RouterHolder fragmentModule;

  private DaggerPaymentComponent(RouterHolder fragmentModule,
      PaymentModule presenterModule,
      PipelineComponent pipelineComponent) {
    this.pipelineComponent = pipelineComponent;
    this.presenterModule = presenterModule;
    this.fragmentModule = fragmentModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override public void inject(PaymentPresenter paymentPresenter) {
    injectPaymentPresenter(paymentPresenter);
  }

  @Override public void inject(PaymentFragment paymentFragment) {
    injectPaymentFragment(paymentFragment);
  }

  private PaymentPresenter injectPaymentPresenter(PaymentPresenter instance) {
    // service is a fresh PaymentService built from the pipeline's Retrofit on every call.
    instance.service =
        PaymentServiceFactory.providePaymentService(
            Preconditions.checkNotNull(pipelineComponent.getRetrofit(),
                "Cannot return null from a non-@Nullable component method"));
    // Field names differ from the getters they read: udidRetriever takes getLocalCache, analytics
    // takes getSessionStore, comboSetManager takes getStoreDataSource and cartManager takes
    // getStoreRepository.
    instance.udidRetriever =
        Preconditions.checkNotNull(pipelineComponent.getLocalCache(),
            "Cannot return null from a non-@Nullable component method");
    // A null presenterLink in the module throws here, after service and udidRetriever
    // have already been set.
    instance.presenterLink =
        PipelinePresenterFactory.providePipelinePresenter(presenterModule);
    instance.analytics =
        Preconditions.checkNotNull(pipelineComponent.getSessionStore(),
            "Cannot return null from a non-@Nullable component method");
    // With a DaggerPipelineComponent, goodsStore, comboSetManager and cartManager come from
    // DoubleCheck providers. Every presenter injected from one pipeline therefore shares the same
    // instances, and comboSetManager wraps this same goodsStore.
    instance.goodsStore =
        Preconditions.checkNotNull(pipelineComponent.getGoodsStore(),
            "Cannot return null from a non-@Nullable component method");
    instance.comboSetManager =
        Preconditions.checkNotNull(pipelineComponent.getStoreDataSource(),
            "Cannot return null from a non-@Nullable component method");
    instance.cartManager =
        Preconditions.checkNotNull(pipelineComponent.getStoreRepository(),
            "Cannot return null from a non-@Nullable component method");
    instance.errorHandler =
        Preconditions.checkNotNull(pipelineComponent.getErrorHandler(),
            "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
    // The fragment's router is derived from fragmentModule by ConfigProviderFactory on each inject
    // call.
    instance.router = ConfigProviderFactory.provideConfig(fragmentModule);
    return instance;
  }

  public static final class Builder {
    private RouterHolder fragmentModule;
    private PaymentModule presenterModule;
    private PipelineComponent pipelineComponent;

    private Builder() {
    }

    public Builder fragmentModule(RouterHolder fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder presenterModule(PaymentModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder pipelineComponent(PipelineComponent pipelineComponent) {
      this.pipelineComponent = Preconditions.checkNotNull(pipelineComponent);
      return this;
    }

    public PaymentInjector build() {
      // build throws if any of the three setters was not called, checking in the order
      // fragmentModule, presenterModule, pipelineComponent.
      Preconditions.checkBuilderRequirement(fragmentModule, RouterHolder.class);
      Preconditions.checkBuilderRequirement(presenterModule, PaymentModule.class);
      Preconditions.checkBuilderRequirement(pipelineComponent, PipelineComponent.class);
      return new DaggerPaymentComponent(fragmentModule, presenterModule, pipelineComponent);
    }
  }
}
