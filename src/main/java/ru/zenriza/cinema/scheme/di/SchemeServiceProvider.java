/*
 * Supplies SchemeService on demand: get pulls a Retrofit from the injected provider on each call
 * and builds the service through SchemeApiModule. The static method lets the component skip the
 * provider, and it fails with a NullPointerException on a null result.
 */
package ru.zenriza.cinema.scheme.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import ru.zenriza.cinema.scheme.model.SchemeService;

public final class SchemeServiceProvider implements Factory<SchemeService> {
    private javax.inject.Provider<Retrofit> retrofitProvider;

    public SchemeServiceProvider(javax.inject.Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SchemeService provideSchemeService(Retrofit retrofit) {
        return Preconditions.checkNotNull(SchemeApiModule.provideSchemeService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final SchemeService get() {
        return provideSchemeService(this.retrofitProvider.get());
    }
}
