/*
 * Wires the repertory screen: the Builder requires a RepertoryServiceModule and a ScreenComponent
 * and fills in the preferences and config modules itself. inject fills a RepertoryPresenter with a
 * Retrofit-built service, presenter model, config provider, contact manager, analytics, error
 * handler and push data. It fills a RepertoryFragment with Picasso, a context helper, both
 * configuration objects and the two app-info sources. The RepertoryConfigProvider is built from
 * the core component's RemoteConfig each time it is needed, so the presenter and the fragment each
 * get the result of a separate call.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.di.ContextHelperFactory;
import ru.zenriza.cinema.core.di.PreferencesModule;
import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.repertory.RepertoryConfigProvider;
import ru.zenriza.cinema.repertory.presentation.RepertoryFragment;
import ru.zenriza.cinema.repertory.presentation.RepertoryPresenter;

public final class DaggerRepertoryComponent implements RepertoryComponent {
  private final ScreenComponent coreComponent;
  
  private final RepertoryServiceModule repertoryModule;
  
  private final RepertoryConfigModule repertoryRepositoryModule;
  
  private final PreferencesModule appModule;
  
  /**
   * The parameter order differs from the field order, but each argument lands in its matching
   * field; build() passes them in this constructor order.
   */
  private DaggerRepertoryComponent(RepertoryServiceModule repertoryModuleParam, PreferencesModule appModuleParam, RepertoryConfigModule repertoryRepositoryModuleParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.repertoryModule = repertoryModuleParam;
    this.repertoryRepositoryModule = repertoryRepositoryModuleParam;
    this.appModule = appModuleParam;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public final void inject(RepertoryPresenter repertoryPresenter) {
    injectRepertoryPresenter(repertoryPresenter);
  }
  
  @Override
  public final void inject(RepertoryFragment repertoryFragment) {
    injectRepertoryFragment(repertoryFragment);
  }
  
  /**
   * Used by both injection paths; each call asks RepertoryConfigModule again with the core
   * component's RemoteConfig, and a null config fails with NullPointerException before the module
   * is reached.
   */
  private RepertoryConfigProvider provideRepertoryInteractor() {
    return RepertoryInteractorFactory.provideRepertoryInteractor(dagger.internal.Preconditions.checkNotNull(coreComponent.getConfig(), "Cannot return null from a non-@Nullable component method"));
  }
  
  /**
   * Fields are assigned in order, so a failed null check stops injection partway with the earlier
   * fields already set; push data comes last, through a setter rather than a field.
   */
  private RepertoryPresenter injectRepertoryPresenter(RepertoryPresenter instance) {
    instance.repertoryService = RepertoryServiceFactory.provideRepertoryService(dagger.internal.Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = RepertoryPresenterFactory.provideRepertoryPresenter(repertoryModule);
    instance.configuration = provideRepertoryInteractor();
    instance.contactManager = dagger.internal.Preconditions.checkNotNull(coreComponent.getContactManager(), "Cannot return null from a non-@Nullable component method");
    instance.analytics = dagger.internal.Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    // This is the only assignment with no null check. The presenter gets whatever the module's
    // analyticsScreenInfo holds, including null.
    instance.setPushData(repertoryModule.provideAnalyticsScreenInfo());
    return instance;
  }
  
  private RepertoryFragment injectRepertoryFragment(RepertoryFragment instance) {
    instance.picasso = dagger.internal.Preconditions.checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    // storage is a context helper built from the core component's Context on each injection, not
    // an object taken from the core component itself.
    instance.storage = ContextHelperFactory.provideContextHelper(dagger.internal.Preconditions.checkNotNull(coreComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    instance.coreConfiguration = dagger.internal.Preconditions.checkNotNull(coreComponent.getConfigInfo(), "Cannot return null from a non-@Nullable component method");
    // The fragment gets the result of its own provideRepertoryInteractor call, not the one made
    // for the presenter.
    instance.configuration = provideRepertoryInteractor();
    instance.dynamicAppInfo = dagger.internal.Preconditions.checkNotNull(coreComponent.getDynamicAppInfo(), "Cannot return null from a non-@Nullable component method");
    instance.appInfoManager = dagger.internal.Preconditions.checkNotNull(coreComponent.getAppInfoManager(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  /**
   * Only the repertory module and the core component have setters; the other two fields are filled
   * in by build().
   */
  public static final class Builder {
    private RepertoryServiceModule repertoryModule;
    
    private PreferencesModule appModule;
    
    private RepertoryConfigModule repertoryRepositoryModule;
    
    private ScreenComponent coreComponent;
    
    private Builder() {}
    
    public final Builder setRepertoryModule(RepertoryServiceModule repertoryServiceModule) {
      // A null module fails here with NullPointerException, before build() is reached.
      this.repertoryModule = dagger.internal.Preconditions.checkNotNull(repertoryServiceModule);
      return this;
    }
    
    public final Builder setCoreComponent(ScreenComponent screenComponent) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(screenComponent);
      return this;
    }
    
    /**
     * Throws IllegalStateException if the repertory module or core component is unset.
     * PreferencesModule and RepertoryConfigModule are Kotlin objects, always taken as their
     * single instances, since nothing else can set them.
     */
    public final RepertoryComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(repertoryModule, RepertoryServiceModule.class);
      if (this.appModule == null)
        this.appModule = PreferencesModule.INSTANCE; 
      if (this.repertoryRepositoryModule == null)
        this.repertoryRepositoryModule = RepertoryConfigModule.INSTANCE; 
      // Checked after the defaults are filled, so an unset core component still throws
      // IllegalStateException, with the defaults already stored on this Builder.
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerRepertoryComponent(repertoryModule, appModule, repertoryRepositoryModule, coreComponent);
    }
  }
}
