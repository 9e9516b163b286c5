/*
 * Selector that returns a ticket list item's row, typed as Any?.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.scheme.presentation.ticketlist.TicketListItem

internal object TicketItemRowSelector : (TicketListItem) -> Any? {

    override fun invoke(item: TicketListItem): Any? =
        item.row
}
