/*
 * Builds the ticket action service on each get by pulling Retrofit from the held provider and
 * passing it to the module's static provideTicketActionService.
 */
package ru.zenriza.cinema.ticket.action.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.zenriza.cinema.ticket.action.model.TicketActionService;

public final class TicketActionServiceFactory implements Factory<TicketActionService> {
    private final TicketActionModule ticketActionModule;
    private final Provider<Retrofit> retrofitProvider;

    public TicketActionServiceFactory(TicketActionModule ticketActionModule, Provider<Retrofit> provider) {
        this.ticketActionModule = ticketActionModule;
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public final TicketActionService get() {
        // A null service from provideTicketActionService throws NullPointerException with this
        // message, so injection fails at once rather than leaving a null field.
        return Preconditions.checkNotNull(TicketActionModule.provideTicketActionService(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
