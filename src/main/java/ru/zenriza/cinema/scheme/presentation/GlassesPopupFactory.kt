/*
 * Builds the 3D-glasses popup for the seat scheme. Closing it hides the popup stored under the
 * "glasses" id, which is the value also passed as the Popup's first argument.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.common.widget.SimplePopupView
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.payment.R

internal class GlassesPopupFactory(
    private val fragment: SchemeFragment
) : () -> PopupAreaView.Popup {
    override fun invoke(): PopupAreaView.Popup {
        // This popup's second argument is 5_000L, where the other popup factories here pass
        // 10_000L.
        return PopupAreaView.Popup("glasses", 5_000L, SimplePopupView(
           context = fragment.context!!,
           logoResId = R.drawable.common_glasses_logo,
           textRes = fragment.contextString(R.string.scheme_3d_glasses_popup),
           onClose = { fragment.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area)
                .hidePopup("glasses") }
        ))
    }
}
