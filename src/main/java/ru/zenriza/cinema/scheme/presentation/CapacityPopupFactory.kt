/*
 * Builds the maximum-capacity popup and puts a pluralised count of free places into its text.
 * Closing it hides the popup registered under the "capacity" id.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.common.widget.SimplePopupView
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.quantityStringOrDefault
import ru.zenriza.cinema.payment.R

internal class CapacityPopupFactory(
    private val fragment: SchemeFragment,
    private val freePlaces: Int?
) : () -> PopupAreaView.Popup {
    override fun invoke(): PopupAreaView.Popup {
        // A null freePlaces is passed on as 0. The plural or fallback string from
        // quantityStringOrDefault becomes the argument of the capacity format string. Like the
        // other popup factories here, this needs the fragment attached when invoked.
        return PopupAreaView.Popup("capacity", 10_000L, SimplePopupView(
            context = fragment.context!!,
            logoResId = R.drawable.scheme_max_capacity_logo,
            textRes = fragment.contextStringFormat(R.string.scheme_max_capacity_popup,
                fragment.quantityStringOrDefault(R.plurals.scheme_available_free_places, freePlaces ?: 0, R.string.scheme_all_place_occupied)),
            onClose = { fragment.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area)
                .hidePopup("capacity") }
        ))
    }
}
