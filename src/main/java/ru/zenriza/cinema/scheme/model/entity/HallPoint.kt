/*
 * Grid point with optional column, id and price; HallSeat lists these as its additional places.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep

@Keep
data class HallPoint(
    val x: Int,
    val y: Int,
    val column: String?,
    val id: String?,
    val price: Long?
)
