/*
 * Supplies DetailedService instances. get pulls a Retrofit from the provider on each call and
 * hands it to the static method. The static method builds the service through
 * DetailedServiceFactory.createService and turns a null result into a NullPointerException.
 */
package ru.zenriza.cinema.ticket.detailed.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.zenriza.cinema.ticket.detailed.model.DetailedService;

public final class DetailedServiceFactory2 implements Factory<DetailedService> {
  private Provider<Retrofit> provider;

  public DetailedServiceFactory2(Provider<Retrofit> provider) {
    this.provider = provider;
  }

  public static DetailedService provideDetailedService(Retrofit serviceApi) {
    return Preconditions.checkNotNull(DetailedServiceFactory.createService(serviceApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public final DetailedService get() {
    return provideDetailedService(provider.get());
  }
}
