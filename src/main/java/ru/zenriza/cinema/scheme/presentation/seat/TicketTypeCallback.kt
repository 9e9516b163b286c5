/*
 * Lets a parent hear that a ticket type was chosen for a seat, or that the choice was dismissed.
 */
package ru.zenriza.cinema.scheme.presentation.seat

import ru.zenriza.cinema.scheme.presentation.SeatViewModel

interface TicketTypeCallback {

    fun onTypeSelected(typeId: String?, seatViewModel: SeatViewModel?)

    fun onDismissed(seatViewModel: SeatViewModel?)

}
