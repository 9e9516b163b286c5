/*
 * Schedule content: one schedule view model per cinema.
 */
package ru.zenriza.cinema.release.card.presentation

import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel

data class WholeScheduleViewModel(
    val cinemas: List<CinemaScheduleViewModel>
)
