/*
 * Builds the subtitles popup for the seat scheme. Its close action looks up the popup area in the
 * fragment's view and hides the popup with the "subs" id.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.common.widget.SimplePopupView
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.payment.R

internal class SubsPopupFactory(
    private val fragment: SchemeFragment
) : () -> PopupAreaView.Popup {
    override fun invoke(): PopupAreaView.Popup {
        // fragment.context!! throws when the fragment is not attached, so this factory must run
        // while it is.
        return PopupAreaView.Popup("subs", 10_000L, SimplePopupView(
            context = fragment.context!!,
            logoResId = R.drawable.scheme_subs_logo,
            textRes = fragment.contextString(R.string.scheme_translated_subs_popup),
            onClose = { fragment.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area).hidePopup("subs") }
        ))
    }
}
