/*
 * Turns a Retrofit instance into the PromoService that DaggerAllPromoComponent assigns to
 * AllPromoPresenter, through a static method of PromoServiceModule.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.model.PromoService;

public final class PromoServiceFactory implements dagger.internal.Factory<PromoService> {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static PromoService providePromoService(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(PromoServiceModule.providePromoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final PromoService get() {
    return providePromoService(retrofitProvider.get());
  }
}
