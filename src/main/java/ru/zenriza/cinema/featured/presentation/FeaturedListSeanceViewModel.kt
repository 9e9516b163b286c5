/*
 * Pairs a seance's display model with the schedule entry it was built from.
 */
package ru.zenriza.cinema.featured.presentation

import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.viewmodel.SeanceViewModel

data class FeaturedListSeanceViewModel(
    val seanceViewModel: SeanceViewModel,
    val origin: ScheduleEntry
)
