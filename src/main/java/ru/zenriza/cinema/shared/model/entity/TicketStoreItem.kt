/*
 * A store line with a title, a whole-number price and a count.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class TicketStoreItem(
    val title: String,
    val price: Long,
    val count: Int
)
