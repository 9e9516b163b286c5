/*
 * Builds the age-restriction popup for the seat scheme screen. Each call creates a new
 * SimplePopupView whose close action hides the popup by the same "adult" id it is registered
 * under.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.common.widget.SimplePopupView
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.payment.R

internal class AdultPopupFactory(
    private val fragment: SchemeFragment
) : () -> PopupAreaView.Popup {
    override fun invoke(): PopupAreaView.Popup {
        // context!! throws if the fragment is detached, so invoke this only while it is attached;
        // requireView in onClose is evaluated when the popup is closed, not here.
        return PopupAreaView.Popup("adult", 10_000L, SimplePopupView(
            context = fragment.context!!,
            logoResId = R.drawable.scheme_age_18_logo,
            textRes = fragment.contextString(R.string.scheme_adult_popup),
            onClose = { fragment.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area).hidePopup("adult") }
        ))
    }
}
