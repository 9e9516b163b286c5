/*
 * Builds a SaleService from a Retrofit instance through the SaleServiceModule companion and
 * rejects a null result with a NullPointerException.
 */
package ru.zenriza.cinema.payment_progress.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ru.zenriza.cinema.payment_progress.model.SaleService;

public final class SaleServiceProvider implements Factory<SaleService> {
    private Provider<Retrofit> retrofitProvider;

    public SaleServiceProvider(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * This static method can be called directly when a Retrofit is already at hand; get() routes
     * through it too.
     */
    public static SaleService provideSaleService(Retrofit retrofit) {
        return Preconditions.checkNotNull(SaleServiceModule.Companion.provideSaleService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final SaleService get() {
        // Asks the Retrofit provider again on every call, then delegates to the static method.
        return provideSaleService(this.retrofitProvider.get());
    }
}
