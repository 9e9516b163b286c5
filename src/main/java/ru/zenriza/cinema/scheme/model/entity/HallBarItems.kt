/*
 * Wraps the bar's store item list so the JSON nests it under an "items" key.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep

@Keep
data class HallBarItems(
    val items: List<StoreItem>
)
