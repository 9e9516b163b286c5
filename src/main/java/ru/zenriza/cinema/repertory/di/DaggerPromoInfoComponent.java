/*
 * Wires the promo-info screen: the Builder collects a PromoInfoServiceModule and a
 * ScreenComponent, and the built component fills a PromoInfoPresenter or a PromoInfoFragment on
 * inject. The presenter's field named newsService receives the PromoService built from the core
 * component's Retrofit, and its presenter model comes from the module. Analytics and the error
 * handler come straight from the core component, and the fragment gets only Picasso. Each inject
 * call repeats the lookups.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.core.di.ScreenComponent;
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoFragment;
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoPresenter;

public final class DaggerPromoInfoComponent implements PromoInfoComponent {
  private final ScreenComponent coreComponent;
  
  private final PromoInfoServiceModule promoInfoModule;
  
  /**
   * Private, so instances come only from Builder.build(), after both parts have been checked.
   */
  private DaggerPromoInfoComponent(PromoInfoServiceModule promoInfoModuleParam, ScreenComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.promoInfoModule = promoInfoModuleParam;
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  @Override
  public final void inject(PromoInfoPresenter promoInfoPresenter) {
    injectPromoInfoPresenter(promoInfoPresenter);
  }
  
  @Override
  public final void inject(PromoInfoFragment promoInfoFragment) {
    injectPromoInfoFragment(promoInfoFragment);
  }
  
  /**
   * Assignments run in order; any null from the core component or the module throws
   * NullPointerException with the earlier fields already set.
   */
  private PromoInfoPresenter injectPromoInfoPresenter(PromoInfoPresenter instance) {
    instance.newsService = PromoInfoServiceFactory.providePromoInfoService(dagger.internal.Preconditions.checkNotNull(coreComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method"));
    instance.presenterModel = PromoInfoPresenterFactory.providePromoInfoPresenter(promoInfoModule);
    instance.analytics = dagger.internal.Preconditions.checkNotNull(coreComponent.getSender(), "Cannot return null from a non-@Nullable component method");
    instance.errorHandler = dagger.internal.Preconditions.checkNotNull(coreComponent.getErrorHandler(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  /**
   * Only Picasso is set on the fragment; a null from the core component throws
   * NullPointerException.
   */
  private PromoInfoFragment injectPromoInfoFragment(PromoInfoFragment instance) {
    instance.picasso = dagger.internal.Preconditions.checkNotNull(coreComponent.getPicasso(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }
  
  public static final class Builder {
    private PromoInfoServiceModule promoInfoModule;
    
    private ScreenComponent coreComponent;
    
    private Builder() {}
    
    public final Builder setPromoInfoModule(PromoInfoServiceModule promoInfoServiceModule) {
      // A null module is rejected here with NullPointerException.
      this.promoInfoModule = dagger.internal.Preconditions.checkNotNull(promoInfoServiceModule);
      return this;
    }
    
    public final Builder setCoreComponent(ScreenComponent screenComponent) {
      this.coreComponent = dagger.internal.Preconditions.checkNotNull(screenComponent);
      return this;
    }
    
    public final PromoInfoComponent build() {
      // Throws IllegalStateException naming the class whose setter was never called; both setters
      // are required.
      dagger.internal.Preconditions.checkBuilderRequirement(promoInfoModule, PromoInfoServiceModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(coreComponent, ScreenComponent.class);
      return new DaggerPromoInfoComponent(promoInfoModule, coreComponent);
    }
  }
}
