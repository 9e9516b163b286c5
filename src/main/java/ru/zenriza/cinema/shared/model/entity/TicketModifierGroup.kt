/*
 * Titled group of store items whose modifier list may be null.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class TicketModifierGroup(
    val id: String,
    val title: String,
    val modifiers: List<TicketStoreItem>?
)
