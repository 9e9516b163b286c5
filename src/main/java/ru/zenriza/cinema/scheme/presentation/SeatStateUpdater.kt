/*
 * Puts a seat's check box, and every additional seat linked to it, into the selected or cleared
 * state. An updater is picked once from checked and applied to the main box and to each additional
 * box. After that, tags, labels and check states are set. Check states change with listeners
 * detached, so no callback fires. The main box then gets the seat selection listener, and each
 * additional box gets the root seat's toggle listener.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View
import android.widget.CompoundButton
import ru.zenriza.cinema.payment.R

class SeatStateUpdater(private val scheme: SchemeFragment, private val checked: Boolean, private val seat: SeatViewModel): Function2<CompoundButton, Boolean, Unit> {

    override fun invoke(seatCheckBox: CompoundButton, withAnimation: Boolean) {
        val updater = if (checked) {
            {
                // When selecting, only a box that is not yet checked is scaled. Without animation
                // it is also revealed at once.
                view: View ->
                if (!seatCheckBox.isChecked) {
                    SchemeFragment.scaleSeatView(view)
                    if (!withAnimation) {
                        SchemeFragment.revealView(view)
                    }
                }
            }
        } else {
            {
                selectedView: View ->
                SchemeFragment.restoreSeatLayout(selectedView)
            }
        }
        updater.invoke(seatCheckBox)
        seat.additionalSeats.forEach {
            updater.invoke(SchemeFragment.findSeatCheckBox(scheme, it))
        }
        // The tag stores the selection flag separately from the check state.
        seatCheckBox.setTag(R.id.scheme_seat_selected, checked)
        // Only a selected seat shows its place label; a cleared seat shows no text.
        seatCheckBox.text = if (checked) seat.place else null

        // Changes the check state without notifying the listener, then attaches the given one
        fun CompoundButton.setCheckedWithoutListener(value: Boolean, listener: CompoundButton.OnCheckedChangeListener) {
            setOnCheckedChangeListener(null)
            isChecked = value
            setOnCheckedChangeListener(listener)
        }

        seatCheckBox.setCheckedWithoutListener(checked, SchemeFragment.seatSelectionListenerOf(scheme, seat))
        seat.additionalSeats.forEach {
            val additional = SchemeFragment.findSeatCheckBox(scheme, it)
            // Each additional box is wired to the root seat's listener, not to a listener for its
            // own seat.
            additional.setCheckedWithoutListener(checked, SchemeFragment.rootSeatToggleListenerOf(scheme, seat))
            if (checked) {
                additional.text = it.place
                if (!withAnimation) {
                    SchemeFragment.revealView(additional)
                }
            } else {
                additional.text = null
            }
        }
    }
}
