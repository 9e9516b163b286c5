/*
 * City id and title pair, kept intact by @Keep during code shrinking.
 */
package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep

@Keep
data class ApiCity(
  val id: Long,
  val title: String
)
