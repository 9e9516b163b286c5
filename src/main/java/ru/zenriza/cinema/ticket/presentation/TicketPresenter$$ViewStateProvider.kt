/*
 * Gives Moxy a new TicketListViewState for the ticket presenter, so its view commands are kept and
 * replayed to a reattached view.
 */
package ru.zenriza.cinema.ticket.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by the presenter's name plus "$$ViewStateProvider".
class `TicketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TicketListViewState()
}
