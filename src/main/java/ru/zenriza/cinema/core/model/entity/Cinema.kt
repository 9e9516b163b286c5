/*
 * Cinema with a numeric id, an optional alert and its module flags.
 */
package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep

@Keep
data class Cinema(
  val id: Int,
  val alert: Alert?,
  val modules: CinemaModules
)
