/*
 * Builds the confirm screen's dependency container and fills the fields of a ConfirmPresenter or
 * ConfirmFragment handed to it. A caller first sets the three required inputs on Builder
 * (confirmModule, routerModule, pipelineComponent), then build() checks them and constructs the
 * component. After that, each inject call copies objects out of the pipeline component, the router
 * holder and the presenter-link holder into the target's fields. Nothing is cached here, so every
 * inject call asks those sources again.
 */
package ru.zenriza.cinema.confirm.di;

import dagger.internal.Preconditions;
import ru.zenriza.cinema.confirm.presentation.ConfirmFragment;
import ru.zenriza.cinema.confirm.presentation.ConfirmPresenter;
import ru.zenriza.cinema.core.di.ConfigProviderFactory;
import ru.zenriza.cinema.core.di.RouterHolder;
import ru.zenriza.cinema.payment.pipeline.di.ConfigFactory;
import ru.zenriza.cinema.payment.pipeline.di.PipelineComponent;
import ru.zenriza.cinema.payment.pipeline.di.PredictServiceFactory;
import ru.zenriza.cinema.payment.pipeline.di.ServiceFactory;

public final class DaggerConfirmComponent implements ConfirmInjector {
  /**
   * Source of most injected objects; if any accessor used below returns null, injection stops with
   * a NullPointerException carrying the component-method message.
   */
  private final PipelineComponent pipelineComponent;

  private final ServiceFactory module;

  private final PresenterLinkHolder confirmModule;

  private final RouterHolder coreComponent;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected missing
   * inputs.
   */
  private DaggerConfirmComponent(PresenterLinkHolder confirmModuleParam, ServiceFactory moduleParam,
      RouterHolder coreComponentParam, PipelineComponent pipelineComponentParam) {
    this.pipelineComponent = pipelineComponentParam;
    this.module = moduleParam;
    this.confirmModule = confirmModuleParam;
    this.coreComponent = coreComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final void inject(ConfirmPresenter confirmPresenter) {
    injectConfirmPresenter(confirmPresenter);
  }

  /**
   * Assigns the fields one by one in the listed order; a null from any source throws
   * NullPointerException and leaves the presenter with only the fields set before it.
   * userInfoManager and predictService are not read directly but built by static providers from
   * the pipeline's context and Retrofit instance.
   */
  private ConfirmPresenter injectConfirmPresenter(ConfirmPresenter instance) {
    instance.userInfoManager = ConfigFactory.provideConfig(Preconditions.checkNotNull(pipelineComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    // Reads the link from the holder given to confirmModule(); a null link fails with the
    // @Provides message instead of the component-method one.
    instance.presenterLink = PipelinePresenterFactory.providePipelinePresenter(confirmModule);
    instance.analytics = Preconditions.checkNotNull(pipelineComponent.getSessionStore(), "Cannot return null from a non-@Nullable component method");
    instance.goodsStore = Preconditions.checkNotNull(pipelineComponent.getGoodsStore(), "Cannot return null from a non-@Nullable component method");
    instance.cartManager = Preconditions.checkNotNull(pipelineComponent.getStoreRepository(), "Cannot return null from a non-@Nullable component method");
    instance.comboSetManager = Preconditions.checkNotNull(pipelineComponent.getStoreDataSource(), "Cannot return null from a non-@Nullable component method");
    instance.predictService = PredictServiceFactory.providePredictService(Preconditions.checkNotNull(pipelineComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.settingsManager = Preconditions.checkNotNull(pipelineComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = Preconditions.checkNotNull(pipelineComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    instance.appInfoManager = Preconditions.checkNotNull(pipelineComponent.getCinemaModel(), "Cannot return null from a non-@Nullable component method");
    instance.cardInfoManager = Preconditions.checkNotNull(pipelineComponent.getUserModel(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  @Override
  public final void inject(ConfirmFragment confirmFragment) {
    injectConfirmFragment(confirmFragment);
  }

  /**
   * Fills the fragment's four fields; the router comes from the holder given to routerModule(),
   * the rest from the pipeline component, and appInfo uses the same getSettings() accessor as the
   * presenter's settingsManager.
   */
  private ConfirmFragment injectConfirmFragment(ConfirmFragment instance) {
    instance.picasso = Preconditions.checkNotNull(pipelineComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    instance.router = ConfigProviderFactory.provideConfig(coreComponent);
    instance.paymentFactory = Preconditions.checkNotNull(pipelineComponent.getPaymentRepository(), "Cannot return null from a non-@Nullable component method");
    instance.appInfo = Preconditions.checkNotNull(pipelineComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * Collects the inputs; each setter rejects null at once with NullPointerException, while an
   * input that was never set is caught only when build() runs.
   */
  public static final class Builder {
    private PresenterLinkHolder confirmModule;

    private ServiceFactory module;

    private RouterHolder coreComponent;

    private PipelineComponent pipelineComponent;

    private Builder() {
    }

    public final Builder confirmModule(PresenterLinkHolder confirmModuleParam) {
      this.confirmModule = Preconditions.checkNotNull(confirmModuleParam);
      return this;
    }

    public final Builder routerModule(RouterHolder coreComponentParam) {
      this.coreComponent = Preconditions.checkNotNull(coreComponentParam);
      return this;
    }

    public final Builder pipelineComponent(PipelineComponent pipelineComponentParam) {
      this.pipelineComponent = Preconditions.checkNotNull(pipelineComponentParam);
      return this;
    }

    /**
     * Throws IllegalStateException for the first unset input, checked in the order confirmModule,
     * routerModule, pipelineComponent; with only confirmModule set, the RouterHolder check fails
     * before pipelineComponent is looked at.
     */
    public final ConfirmInjector build() {
      Preconditions.checkBuilderRequirement(confirmModule, PresenterLinkHolder.class);
      // There is no setter for module, so build() always supplies the ServiceFactory object.
      if (module == null) {
        this.module = ServiceFactory.INSTANCE;
      }
      Preconditions.checkBuilderRequirement(coreComponent, RouterHolder.class);
      Preconditions.checkBuilderRequirement(pipelineComponent, PipelineComponent.class);
      return new DaggerConfirmComponent(confirmModule, module, coreComponent, pipelineComponent);
    }
  }
}
