/*
 * Hands out the PromoInfoPresenterModel held by a PromoInfoServiceModule, per call through get()
 * or through the static method that DaggerPromoInfoComponent calls directly.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoPresenterModel;

public final class PromoInfoPresenterFactory implements dagger.internal.Factory<PromoInfoPresenterModel> {
  private PromoInfoServiceModule promoInfoModule;

  public PromoInfoPresenterFactory(PromoInfoServiceModule promoInfoModule) {
    this.promoInfoModule = promoInfoModule;
  }
  
  /**
   * Asks the module again on every call; a null result throws NullPointerException with the
   * message below.
   */
  public static PromoInfoPresenterModel providePromoInfoPresenter(PromoInfoServiceModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.providePromoInfoPresenterModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final PromoInfoPresenterModel get() {
    return providePromoInfoPresenter(promoInfoModule);
  }
}
