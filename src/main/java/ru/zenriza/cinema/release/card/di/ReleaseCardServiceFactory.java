/*
 * Supplies a ReleaseCardService by passing a Retrofit instance to DayScheduleModule's static
 * provider. get pulls the Retrofit from the stored provider on every call, while the static method
 * lets the day-schedule component skip the provider. A null service raises an exception instead of
 * being returned.
 */
package ru.zenriza.cinema.release.card.di;

import static dagger.internal.Preconditions.checkNotNull;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.zenriza.cinema.release.card.model.ReleaseCardService;

public final class ReleaseCardServiceFactory implements Factory<ReleaseCardService> {
  private Provider<Retrofit> retrofitProvider;

  public ReleaseCardServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReleaseCardService get() {
    return proxyReleaseCardService(retrofitProvider.get());
  }

  public static ReleaseCardService proxyReleaseCardService(Retrofit retrofit) {
    return checkNotNull(DayScheduleModule.provideReleaseCardService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
