/*
 * Matches views whose tag equals the seat's id.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View

class SeatTagMatcher(private val seat: SeatViewModel): Function1<View, Boolean> {

    override fun invoke(view: View): Boolean {
        return view.tag == seat.seatId
    }

}
