/*
 * Injection contract for the ticket screen's fragment and presenter, one entry point each.
 */
package ru.zenriza.cinema.ticket.di

import ru.zenriza.cinema.ticket.presentation.TicketFragment
import ru.zenriza.cinema.ticket.presentation.TicketPresenter

interface TicketComponent {
    fun injectFragment(fragment: TicketFragment)
    fun injectPresenter(presenter: TicketPresenter)
}
