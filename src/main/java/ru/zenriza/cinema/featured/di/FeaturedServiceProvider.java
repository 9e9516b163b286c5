package ru.zenriza.cinema.featured.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.zenriza.cinema.featured.model.FeaturedService;

/**
 * A provider method factory for creating instances of {@link FeaturedService}.
 * This class supports the functionality of the {@link FeaturedServiceFactory} module.
 */
public final class FeaturedServiceProvider implements Factory<FeaturedService> {
  private Provider<Retrofit> retrofitProvider;

  public FeaturedServiceProvider(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Static path used by the component. A null from the module method becomes a
   * NullPointerException with this message.
   */
  public static FeaturedService provideFeaturedService(Retrofit retrofit) {
    return Preconditions.checkNotNull(FeaturedServiceFactory.create(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeaturedService get() {
    return provideFeaturedService(retrofitProvider.get());
  }
}
