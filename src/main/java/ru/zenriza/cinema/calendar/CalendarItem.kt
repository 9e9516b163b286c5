package ru.zenriza.cinema.calendar

import org.threeten.bp.e

/**
 * One calendar page; its date keys the pager's fragments and saved states.
 */
data class CalendarItem(
        val date: e,
        val isEmpty: Boolean
)
