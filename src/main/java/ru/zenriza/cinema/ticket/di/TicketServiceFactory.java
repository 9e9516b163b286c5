/*
 * Creates the ticket network service from Retrofit, either directly via the static provide or on
 * each get using the held provider.
 */
package ru.zenriza.cinema.ticket.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.zenriza.cinema.ticket.model.TicketService;

public final class TicketServiceFactory implements Factory<TicketService> {
    private Provider<Retrofit> retrofitProvider;

    public TicketServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static TicketService provide(Retrofit retrofit) {
        return Preconditions.checkNotNull(TicketModule.provideTicketService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public final TicketService get() {
        // The provider is asked for Retrofit on every get and the service is produced again from
        // it; any caching lies in the provider.
        return provide(this.retrofitProvider.get());
    }
}
