/*
 * Hands out the presenter model the ticket module holds, through the static provide or through get
 * on the stored module.
 */
package ru.zenriza.cinema.ticket.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.zenriza.cinema.ticket.presentation.TicketCity;

public final class TicketPresenterFactory implements Factory<TicketCity> {
    private TicketModule module;

    public TicketPresenterFactory(TicketModule module) {
        this.module = module;
    }

    public static TicketCity provide(TicketModule ticketModule) {
        // No new object is made: every call returns the same module field, or throws
        // NullPointerException with this message when it is null.
        return Preconditions.checkNotNull(ticketModule.presenterModel, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public final TicketCity get() {
        return provide(this.module);
    }
}
