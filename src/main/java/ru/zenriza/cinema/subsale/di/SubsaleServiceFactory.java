/*
 * Produces the subsale network service from Retrofit, either directly through the static provide
 * or through get, which asks the held provider for Retrofit on every call.
 */
package ru.zenriza.cinema.subsale.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.zenriza.cinema.subsale.model.SubsaleService;

public final class SubsaleServiceFactory implements Factory<SubsaleService> {
    private Provider<Retrofit> retrofitProvider;

    public SubsaleServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SubsaleService provide(Retrofit retrofit) {
        // A null result from provideSubsaleService throws NullPointerException with this message,
        // so callers never receive a null service.
        return Preconditions.checkNotNull(SubsaleServiceProvider.provideSubsaleService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public final SubsaleService get() {
        return provide(this.retrofitProvider.get());
    }
}
