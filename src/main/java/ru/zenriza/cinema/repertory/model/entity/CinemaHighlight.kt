/*
 * One header and value pair, held in the highlights list of CinemaExtendedInfo.
 */
package ru.zenriza.cinema.repertory.model.entity

import androidx.annotation.Keep

@Keep
data class CinemaHighlight(
  val header: String,
  val value: String
)
