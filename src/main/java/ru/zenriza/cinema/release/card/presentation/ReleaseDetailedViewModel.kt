/*
 * Immutable data for a release's detailed screen: the release, its cinemas, seance dates, display
 * settings, a sale-start subscription flag and a nullable initial date.
 */
package ru.zenriza.cinema.release.card.presentation

import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel

data class ReleaseDetailedViewModel(
    val releaseMixedModel: ReleaseMixedModel,
    val cinemas: List<Cinema>,
    val seanceDates: List<LocalDate>,
    val seanceDisplaySettings: SeanceDisplaySettings,
    val isSubscribedForSaleStartNotification: Boolean,
    val initialDate: LocalDate?
)
