/*
 * Sets a compound button's checked state without its change listener reacting, then attaches the
 * listener it was given.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.CompoundButton

internal object CheckedWithoutListenerSetter : (CompoundButton, Boolean, CompoundButton.OnCheckedChangeListener) -> Unit {

    override fun invoke(
        checkBox: CompoundButton,
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        setCheckedWithoutListener(checkBox, checked, listener)
    }

    private fun setCheckedWithoutListener(
        checkBox: CompoundButton,
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        // Detaching the listener first stops the assignment below from calling back into it.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = checked
        // The passed listener replaces whatever listener was attached before the call.
        checkBox.setOnCheckedChangeListener(listener)
    }
}
