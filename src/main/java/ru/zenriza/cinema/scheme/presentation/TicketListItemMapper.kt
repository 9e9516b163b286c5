/*
 * Maps a seat view model to a ticket list row, taking the selected ticket type's title and price
 * from the seat's own ticket types.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.Color
import ru.zenriza.cinema.scheme.presentation.ticketlist.TicketListItem

internal object TicketListItemMapper : (SeatViewModel) -> TicketListItem {

    override fun invoke(presentationSeat: SeatViewModel): TicketListItem =
        with(presentationSeat) {
            TicketListItem(
                seatId = seatId,
                parentSeatId = parentId,
                row = row,
                seat = place?.toInt() ?: 0,
                typeId = selectedTicketTypeId,
                typeTitle =
                ticketTypes.find {
                    it.id == selectedTicketTypeId
                }?.title,
                price =
                if (selectedTicketTypeId != null) {
                    ticketTypes.find {
                        it.id == selectedTicketTypeId
                    }?.price ?: price
                } else {
                    price
                },
                color = Color.parseColor(color),
                seatViewModel = presentationSeat
            )
        }
}
