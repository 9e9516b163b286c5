/*
 * Display state for one day's schedule as a list of CinemaScheduleViewModel sections.
 */
package ru.zenriza.cinema.release.card.presentation

import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel

data class DayScheduleViewModel(val cinemas: List<CinemaScheduleViewModel>)
