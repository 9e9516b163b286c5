/*
 * Holds one tech_cards entry of Ticket, with the JSON key schemes filling groups.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TicketComboSet(
    val id: String,
    val title: String,
    val price: Long,
    @SerializedName("schemes")
    val groups: List< TicketModifierGroup>
)
