/*
 * Moxy view contract that receives ticket status changes pushed by DetailedPresenter.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.order.TicketStatus

interface DetailedView : MvpView {
    /**
     * Each update is queued and replayed in order to a reattached view.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun onStatusUpdate(ticketStatus: TicketStatus)
}
