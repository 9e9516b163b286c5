/*
 * Supplies the AllPromoPresenterModel held by a PromoServiceModule, either through get() or
 * through the static method that DaggerAllPromoComponent calls directly.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.presentation.promo.AllPromoPresenterModel;

public final class PromoPresenterFactory implements dagger.internal.Factory<AllPromoPresenterModel> {
  private PromoServiceModule promoModule;

  public PromoPresenterFactory(PromoServiceModule promoModule) {
    this.promoModule = promoModule;
  }
  
  /**
   * Calls the module's providePromoPresenterModel every time and throws NullPointerException if it
   * returns null.
   */
  public static AllPromoPresenterModel providePromoPresenter(PromoServiceModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePromoPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final AllPromoPresenterModel get() {
    return providePromoPresenter(promoModule);
  }
}
