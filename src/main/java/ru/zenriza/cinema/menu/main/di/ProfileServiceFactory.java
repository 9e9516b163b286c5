/*
 * Supplies a ProfileService for dependency injection: each get() fetches Retrofit from the
 * provider and passes it to ProfileServiceProvider.createProfileService, and a null result is
 * rejected with a NullPointerException.
 */
package ru.zenriza.cinema.menu.main.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.zenriza.cinema.menu.main.model.ProfileService;

public final class ProfileServiceFactory implements Factory<ProfileService> {
  private Provider<Retrofit> retrofitProvider;

  public ProfileServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ProfileService provideProfileService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        ProfileServiceProvider.createProfileService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProfileService get() {
    // The provider and the creation call run on every get(), so this factory keeps no instance
    // between calls.
    return provideProfileService(retrofitProvider.get());
  }
}
