package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep

/**
 * The names of the front tabs that remote config enables.
 */
@Keep
data class FrontItemListConfig(
  val items: List<String>
)
