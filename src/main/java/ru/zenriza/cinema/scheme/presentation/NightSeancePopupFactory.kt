/*
 * Builds the night-seance popup, whose text names the evening before the seance and the seance
 * day. It reads the seance start time from fragment.viewLink and returns null when that link is
 * not set yet, so callers must handle a missing popup.
 */
package ru.zenriza.cinema.scheme.presentation

import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.DateTimeFormatter
import ru.zenriza.cinema.common.widget.SimplePopupView
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.payment.R

internal class NightSeancePopupFactory(
    private val fragment: SchemeFragment
) : () -> PopupAreaView.Popup? {
    override fun invoke(): PopupAreaView.Popup? {
        // The night spans the previous day and the seance day; within one month only the day number is shown first.
        val formatNightDate: (LocalDate) -> String = { date: LocalDate ->
            val yesterday = date.minusDays(1)
            val formatter = DateTimeFormatter.ofPattern(fragment.contextString(ru.zenriza.cinema.core.R.string.date_default_format))
            fragment.contextStringFormat(R.string.scheme_night_seance_popup, if (Month.of(date.monthValue) == Month.of(yesterday.monthValue)) {
                // Example: a seance on the 15th gives 14 here, followed by the formatted date of
                // the 15th. A seance on the 1st crosses into the previous month, so the previous
                // day is fully formatted too.
                yesterday.dayOfMonth
            } else {
                formatter.format(yesterday)
            },
                formatter.format(date)
            )
        }
        // run makes the view link the receiver, so seanceViewModel below is read from it.
        return fragment.viewLink?.run {
            PopupAreaView.Popup("night_seance", 10_000L, SimplePopupView(
                context = fragment.context!!,
                logoResId = R.drawable.scheme_night_seance_logo,
                textRes = formatNightDate(seanceViewModel.startTime.toLocalDate()),
                onClose = { fragment.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area).hidePopup("night_seance") }
            ))
        }
    }
}
