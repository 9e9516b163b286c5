/*
 * Shows a small date tile with the abbreviated month, the day number, and either the short weekday
 * or a today or tomorrow caption. The day layout is inflated in init, and all text is written by
 * the day setter.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.ui.R

class DayView(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs), ResourcesProvider {

    /**
     * Assigning null is ignored, so the previous date and its texts stay. The initializer writes
     * the backing field directly and skips the setter.
     */
    var day: LocalDate? = null
        set(value) {
            if (value == null) {
                return
            }
            field = value
            findViewById<TextView>(R.id.day_month).apply {
                // Removes every '.' from the formatted month abbreviation.
                text = DateTimeFormatters.MMM.format(value).replace(".", "")
            }
            findViewById<TextView>(R.id.day_number).apply {
                text = value.dayOfMonth.toString()
            }
            // Compares with the device's calendar date at the time of assignment, unlike the
            // business-day checks in CalendarTabsView. The caption changes only when day is
            // assigned again.
            val today = LocalDate.now()
            findViewById<TextView>(R.id.day_text).apply {
                text = when {
                    today == value -> contextString(R.string.day_today)
                    today.plusDays(1) == value -> contextString(R.string.day_tomorrow)
                    else -> DateTimeFormatters.weekdayShort.format(value)
                }
            }
        }

    init {
        View.inflate(context, R.layout.day, this)
        background = resources.getDrawableSafe(R.drawable.day_background, null)
        orientation = LinearLayout.VERTICAL
    }
}
