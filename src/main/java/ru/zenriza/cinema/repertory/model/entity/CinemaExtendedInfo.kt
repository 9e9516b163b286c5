/*
 * Groups a cinema's contacts, its image and info URLs, and a list of highlights; it is nested in
 * RepertoryModuleConfig.
 */
package ru.zenriza.cinema.repertory.model.entity

import androidx.annotation.Keep

@Keep
data class CinemaExtendedInfo(
  val cinema: CinemaContacts,
  val imageUrl: String,
  val infoUrl: String,
  val highlights: List<CinemaHighlight>
)
