/*
 * Holds the repertory module's settings: whether the city title is shown, the type names for
 * primary and regular items, and optional cinema details.
 */
package ru.zenriza.cinema.repertory.model

import androidx.annotation.Keep

import ru.zenriza.cinema.repertory.model.entity.CinemaExtendedInfo

@Keep
data class RepertoryModuleConfig(
  val showCityTitle: Boolean,
  val primaryItemType: String,
  val regularItemType: String,
  val cinemaExtendedInfo: CinemaExtendedInfo?
)
