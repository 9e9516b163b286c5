/*
 * Groups chosen modifiers by group id, each modifier an id-and-count PaymentCartItem.
 */
package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep

@Keep
data class ModifierGroupRequestEntity(
    val id: String,
    val modifiers: List<PaymentCartItem>
)
