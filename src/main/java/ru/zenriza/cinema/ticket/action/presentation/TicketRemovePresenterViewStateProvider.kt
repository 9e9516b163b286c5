package ru.zenriza.cinema.ticket.action.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by the presenter's name plus "$$ViewStateProvider".
class `TicketRemovePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Remove shares TicketActionViewState with refund, with a new instance per call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return TicketActionViewState()
    }
}
