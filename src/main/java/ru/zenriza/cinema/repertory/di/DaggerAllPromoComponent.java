/*
 * Wires the all-promo screen: the Builder collects a PromoServiceModule and a ScreenComponent, and
 * the built component fills the public fields of an AllPromoPresenter or an AllPromoFragment on
 * inject. The presenter's PromoService is built from the core component's Retrofit, and its
 * presenter model is read from the promo module. Analytics and the error handler come straight
 * from the core component, and the fragment gets Picasso and the configuration info from it too.
 * Each inject call asks the module and the core component again, with nothing kept between calls.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoFragment;
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoPresenter;

public final class DaggerAllPromoComponent implements AllPromoComponent {
  private final ScreenComponent coreComponent;
  
  private final PromoServiceModule promoModule;
  
  /**
   * Private, so instances come only from Builder.build(), after both required parts have been
   * checked.
   */
  private DaggerAllPromoComponent(PromoServiceModule promoModuleParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.promoModule = promoModuleParam;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public final void inject(AllPromoPresenter allPromoPresenter) {
    injectAllPromoPresenter(allPromoPresenter);
  }
  
  @Override
  public final void inject(AllPromoFragment allPromoFragment) {
    injectAllPromoFragment(allPromoFragment);
  }
  
  /**
   * Assignments run top to bottom; a null from any core-component getter throws
   * NullPointerException and leaves the fields before it already set.
   */
  private AllPromoPresenter injectAllPromoPresenter(AllPromoPresenter instance) {
    instance.promoService = PromoServiceFactory.providePromoService(dagger.internal.Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = PromoPresenterFactory.providePromoPresenter(promoModule);
    instance.analytics = dagger.internal.Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  private AllPromoFragment injectAllPromoFragment(AllPromoFragment instance) {
    instance.picasso = dagger.internal.Preconditions.checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    instance.coreConfiguration = dagger.internal.Preconditions.checkNotNull(coreComponent.getConfigInfo(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  public static final class Builder {
    private PromoServiceModule promoModule;
    
    private ScreenComponent coreComponent;
    
    private Builder() {}
    
    public final Builder setPromoModule(PromoServiceModule promoServiceModule) {
      // A null module is rejected here with NullPointerException rather than later at build().
      this.promoModule = dagger.internal.Preconditions.checkNotNull(promoServiceModule);
      return this;
    }
    
    public final Builder setCoreComponent(ScreenComponent screenComponent) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(screenComponent);
      return this;
    }
    
    public final AllPromoComponent build() {
      // Each check throws IllegalStateException naming the class when its setter was never called,
      // so both setters must run first.
      dagger.internal.Preconditions.checkBuilderRequirement(promoModule, PromoServiceModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerAllPromoComponent(promoModule, coreComponent);
    }
  }
}
