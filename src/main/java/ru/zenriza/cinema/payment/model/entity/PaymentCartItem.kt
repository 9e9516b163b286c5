/*
 * An item id with a count; goods, bar items and modifiers use it.
 */
package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep

@Keep
data class PaymentCartItem(
    val id: String,
    val count: Int
)
