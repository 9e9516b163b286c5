/*
 * Minimum and maximum price pair, both Long values read from JSON.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep

@Keep
data class Price(
    val min: Long,
    val max: Long,
)
