/*
 * Supplies the presenter model that the ticket action module already holds, without creating
 * anything new.
 */
package ru.zenriza.cinema.ticket.action.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.ticket.action.presentation.TicketActionPresenterModel;

public final class TicketActionPresenterFactory implements Factory<TicketActionPresenterModel> {
    private final TicketActionModule ticketActionModule;

    public TicketActionPresenterFactory(TicketActionModule ticketActionModule) {
        this.ticketActionModule = ticketActionModule;
    }

    @Override // javax.inject.Provider
    public final TicketActionPresenterModel get() {
        // Each get returns the module's current presenterModel field; if that field is null, a
        // NullPointerException with this message is thrown instead.
        return Preconditions.checkNotNull(this.ticketActionModule.presenterModel, "Cannot return null from a non-@Nullable @Provides method");
    }
}
