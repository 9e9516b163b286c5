/*
 * Unchecks a seat button and shows a limit message. With a limit it shows the ticket-limit message
 * for that count; with a null limit it shows the capacity message instead.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.CompoundButton

class SeatResetAction(
    private val scheme: SchemeFragment,
    private val limit: Int?,
    private val seat: SeatViewModel
): Function1<CompoundButton, Unit> {
    override fun invoke(seatButton: CompoundButton) {
        seatButton.isChecked = false
        if (limit != null) {
            SchemeFragment.showTicketLimit(scheme, limit)
        } else {
            SchemeFragment.showCapacityLimit(scheme)
        }
    }
}
