/*
 * Pairs a calendar date with a flag saying it is empty.
 */
package ru.zenriza.cinema.calendar

import org.threeten.bp.LocalDate

data class CalendarItem(
        val date: LocalDate,
        val isEmpty: Boolean
)
