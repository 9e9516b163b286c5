/*
 * Searches the scheme view for the first view whose tag equals the seat id. Returns that view if
 * it is a CheckBox, otherwise null.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View
import android.widget.CheckBox
import ru.zenriza.cinema.core.util.findViewsByPredicate

class SeatCheckBoxFinder2(
    private val schemeView: View,
    private val scheme: SchemeFragment,
    private val limit: Int?,
    private val seat: SeatViewModel
): Function0<CheckBox?> {
    override fun invoke(): CheckBox? {
        return schemeView.findViewsByPredicate(SeatTagMatcher(seat)).firstOrNull() as? CheckBox
    }
}
