/*
 * Looks up the seat's check box through the finder and hands it to the state updater with the
 * checked flag set to true.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View

internal class CheckBoxCheckedUpdater(
    private val checkBoxFinder: SeatCheckBoxFinder,
    private val fragment: SchemeFragment,
    private val view: View,
    private val seat: SeatViewModel,
    private val stateUpdater: SeatStateUpdater
) : () -> Unit {

    override fun invoke() {
        // Fails when no matching check box is in the view yet.
        val checkBox = checkBoxFinder.invoke()!!
        stateUpdater.invoke(checkBox, true)
    }
}
