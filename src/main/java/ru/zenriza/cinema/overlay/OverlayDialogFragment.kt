/*
 * Supplies the base dialog fragment for overlays, fixing its theme, its layout and the rule that
 * the user cannot dismiss it.
 */
package ru.zenriza.cinema.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.MvpAppCompatDialogFragment
import ru.zenriza.cinema.overlay.R

abstract class OverlayDialogFragment : MvpAppCompatDialogFragment() {

    override fun getTheme() = R.style.OverlayDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Turning off cancelable stops the back key and outside taps from closing the dialog, so
        // only code can dismiss it.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_overlay, container, false)
    }
}
