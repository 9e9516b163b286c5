/*
 * Builds a CinemaInfoService from a Retrofit instance by delegating to a static method of
 * CinemaInfoServiceModule, and turns a null result into a NullPointerException.
 */
package ru.zenriza.cinema.repertory.di;

import ru.zenriza.cinema.repertory.model.CinemaInfoService;

public final class CinemaInfoServiceFactory implements dagger.internal.Factory<CinemaInfoService> {
  private javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;
  
  public CinemaInfoServiceFactory(javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }
  
  public static CinemaInfoService provideCinemaInfoService(retrofit2.Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(CinemaInfoServiceModule.provideCinemaInfoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final CinemaInfoService get() {
    // Nothing is cached here: each get() fetches a Retrofit from the provider again and calls the
    // module again.
    return provideCinemaInfoService(retrofitProvider.get());
  }
}
