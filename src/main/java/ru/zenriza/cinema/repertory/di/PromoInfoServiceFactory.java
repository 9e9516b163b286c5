/*
 * Turns a Retrofit instance into the PromoService that DaggerPromoInfoComponent stores in
 * PromoInfoPresenter's newsService field, via a static method of PromoInfoServiceModule.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.model.PromoService;

public final class PromoInfoServiceFactory implements dagger.internal.Factory<PromoService> {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  /**
   * A null from the module throws NullPointerException instead of passing on a null service.
   */
  public static PromoService providePromoInfoService(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(PromoInfoServiceModule.providePromoInfoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final PromoService get() {
    return providePromoInfoService(retrofitProvider.get());
  }
}
