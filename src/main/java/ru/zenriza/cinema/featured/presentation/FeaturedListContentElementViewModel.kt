/*
 * Holds everything one featured release row needs: its display model, the seances prepared for
 * display (each paired with its source ScheduleEntry), and the raw release, city, cinemas and
 * dates kept alongside so later actions can use them.
 */
package ru.zenriza.cinema.featured.presentation

import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings
import ru.zenriza.cinema.shared.viewmodel.ReleaseViewModel

data class FeaturedListContentElementViewModel(
    val releaseViewModel: ReleaseViewModel,
    val hasMultipleCinemas: Boolean,
    val nearestDateToSelect: LocalDate,
    val seances: List<FeaturedListSeanceViewModel>,
    val seanceDisplaySettings: SeanceDisplaySettings,
    val releaseOrigin: Release,
    val city: City,
    val cinemas: List<Cinema>,
    val currentSelectedDay: LocalDate
)
