/*
 * Walks the given view tree for the first view whose String tag equals the seat's id and returns
 * it if it is a CheckBox, otherwise null.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View
import android.widget.CheckBox
import ru.zenriza.cinema.core.util.findViewsByPredicate

internal class SeatCheckBoxFinder(
    private val fragment: SchemeFragment,
    private val view: View,
    private val seat: SeatViewModel,
    private val stateUpdater: SeatStateUpdater
) : () -> CheckBox? {

    override fun invoke(): CheckBox? {
        return view.findViewsByPredicate {
            // Views with no tag or a non-String tag never match.
            it.tag as? String == seat.seatId
        }
            .firstOrNull() as? CheckBox
    }
}
