package ru.zenriza.cinema.art.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

import ru.zenriza.cinema.art.presentation.ArtService;

public final class ArtServiceFactory implements Factory<ArtService> {

  private Provider<Retrofit> serviceProvider;

  public ArtServiceFactory(Provider<Retrofit> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public final ArtService get() {
    // Asks the provider for a Retrofit on every get, so each call builds a new service from it.
    return ArtServiceFactory.provideArtService(serviceProvider.get());
  }

  /**
   * Throws NullPointerException with this message if ArtModule returns null, so callers never
   * receive a null service.
   */
  public static ru.zenriza.cinema.art.presentation.ArtService provideArtService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ArtModule.provideArtService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
