/*
 * Selector that returns a ticket list item's seat, typed as Any?.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.scheme.presentation.ticketlist.TicketListItem

internal object TicketItemSeatSelector : (TicketListItem) -> Any? {

    override fun invoke(item: TicketListItem): Any? =
        item.seat
}
