/*
 * Holds one ticket row: its seat id, an optional parent seat id used on delete, the place, the
 * type, the price, the icon colour and the source seat.
 */
package ru.zenriza.cinema.scheme.presentation.ticketlist

import ru.zenriza.cinema.scheme.presentation.SeatViewModel

data class TicketListItem(
    val seatId: String,
    val parentSeatId: String?,
    val row: String,
    val seat: Int,
    val typeId: String?,
    val typeTitle: String?,
    val price: Long,
    val color: Int,
    val seatViewModel: SeatViewModel
)
