/*
 * Toggles the seat's own check box whenever the listened button changes state. The seat's check
 * box is looked up lazily, on the first change.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.CheckBox
import android.widget.CompoundButton

class SeatCheckListener(private val scheme: SchemeFragment, private val seat: SeatViewModel): CompoundButton.OnCheckedChangeListener {

    private val checkBox: CheckBox by lazy {
        SchemeFragment.findSeatCheckBox(scheme, seat)
    }

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        checkBox.toggle()
    }
}
