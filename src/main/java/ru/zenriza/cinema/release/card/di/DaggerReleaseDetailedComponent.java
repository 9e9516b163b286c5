/*
 * Built from a ReleaseCardModelModule and a ScreenComponent, which the constructor keeps for the
 * component's lifetime. Presenter injection uses factory classes to read the presenter model and
 * analytics screen info from the module, builds the release card service from Retrofit and the
 * subscription storage from Context, and copies the sender, error handler and settings from the
 * core. Fragment injection copies three more core values. Nothing is cached, so each inject call
 * repeats every lookup.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment;
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedPresenter;

/**
 * Serves two targets, the presenter and its fragment. Both use the core component, but only the
 * presenter reads ReleaseCardModelModule.
 */
public final class DaggerReleaseDetailedComponent implements ReleaseDetailedComponent {
  private final ReleaseCardModelModule releaseCardModelModule;

  private final ScreenComponent coreComponent;

  private DaggerReleaseDetailedComponent(ReleaseCardModelModule releaseCardModelModule,
      ScreenComponent coreComponent) {

    this.releaseCardModelModule = releaseCardModelModule;

    this.coreComponent = coreComponent;

  }

  public static ReleaseDetailedComponentBuilder builder() {
    return new ReleaseDetailedComponentBuilder();
  }

  /**
   * Each overload forwards to a private helper and drops the instance it returns.
   */
  @Override
  public final void inject(ReleaseDetailedPresenter releaseDetailedPresenter) {
    injectReleaseDetailedPresenter(releaseDetailedPresenter);
  }

  @Override
  public final void inject(ReleaseDetailedFragment releaseDetailedFragment) {
    injectReleaseDetailedFragment(releaseDetailedFragment);
  }

  /**
   * Any null from the core component stops injection with NullPointerException partway through.
   * The fields assigned before it keep their values, so the order decides what is already set.
   */
  private ReleaseDetailedPresenter injectReleaseDetailedPresenter(ReleaseDetailedPresenter instance) {
    // For example, if getErrorHandler returns null, then presenterModel, analyticsScreenInfo and
    // analytics are already set, while releaseCardService, modelProvider and releaseManager stay
    // unset.
    instance.presenterModel = ReleaseDetailedPresenterFactory.proxyReleasePresenterModel(releaseCardModelModule);
    instance.analyticsScreenInfo = ReleaseEntityFactory.proxyAnalyticsScreenInfo(releaseCardModelModule);
    // The sender and the error handler are copied as they are; only the service and the storage
    // pass through factories.
    instance.analytics = checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    // The service is requested from ReleaseCardModelModule with the core Retrofit on each
    // injection. This component holds no instance between calls.
    instance.releaseCardService = ReleaseDetailedServiceFactory.proxyReleaseCardService(checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    // modelProvider takes the core settings object directly, with no factory.
    instance.modelProvider = checkNotNull(coreComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    // Subscription storage is obtained from the module with the core Context each time a presenter
    // is injected.
    instance.releaseManager = ReleaseStorageFactory.proxySubscriptionStorage(checkNotNull(coreComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The fragment gets only image loading, configuration and app info. Nothing comes from the
   * module.
   */
  private ReleaseDetailedFragment injectReleaseDetailedFragment(ReleaseDetailedFragment instance) {
    // Each of the three getters is null-checked in turn; a null Picasso fails before the
    // configuration or app info is read.
    instance.picasso = checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    instance.coreConfiguration = checkNotNull(coreComponent.getConfigInfo(), "Cannot return null from a non-@Nullable component method");
    instance.appInfo = checkNotNull(coreComponent.getDynamicAppInfo(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * Each build call makes a new component that shares the same module and core component objects.
   */
  public static final class ReleaseDetailedComponentBuilder {
    private ReleaseCardModelModule releaseCardModelModule;

    private ScreenComponent coreComponent;

    private ReleaseDetailedComponentBuilder() {
    }

    /**
     * Rejects null with NullPointerException; calling again replaces the stored module.
     */
    public final ReleaseDetailedComponentBuilder setModule(
        ReleaseCardModelModule releaseCardModelModule) {
      this.releaseCardModelModule = checkNotNull(releaseCardModelModule);
      return this;
    }

    /**
     * Follows the same null rule as setModule; the last call wins.
     */
    public final ReleaseDetailedComponentBuilder setCoreComponent(ScreenComponent coreComponent) {
      this.coreComponent = checkNotNull(coreComponent);
      return this;
    }

    /**
     * Both the module and the core component must be supplied before build. Otherwise
     * IllegalStateException names the missing one.
     */
    public final ReleaseDetailedComponent build() {
      checkBuilderRequirement(releaseCardModelModule, ReleaseCardModelModule.class);
      checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerReleaseDetailedComponent(releaseCardModelModule, coreComponent);
    }
  }
}
