/*
 * Groups an optional title and subtitle with a schedule list and its display settings.
 */
package ru.zenriza.cinema.shared.viewmodel

import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

data class CinemaScheduleViewModel(
    val title: String?,
    val subtitle: String?,
    val schedule: List<SeanceMixedModel>,
    val seanceDisplaySettings: SeanceDisplaySettings
)
