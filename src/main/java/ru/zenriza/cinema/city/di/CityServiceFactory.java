/*
 * Gives Dagger a CityService built from Retrofit. Retrofit is fetched through its Provider on each
 * get, and construction is passed to CityModule's static provideCityService.
 */
package ru.zenriza.cinema.city.di;

import retrofit2.Retrofit;

import ru.zenriza.cinema.city.model.CityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CityServiceFactory implements Factory<CityService> {
  private Provider<Retrofit> retrofitProvider;

  public CityServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static CityService provideCityService(Retrofit retrofit) {
    // A null result from the module is rejected here with a NullPointerException and never reaches
    // consumers.
    return Preconditions.checkNotNull(CityModule.provideCityService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public final CityService get() {
    return provideCityService(this.retrofitProvider.get());
  }
}
