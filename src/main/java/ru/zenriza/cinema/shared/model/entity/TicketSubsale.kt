/*
 * Sale of goods and bar items mapped by Gson, where JSON key pin_code fills order and bar_items
 * fills bar.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TicketSubsale(
    val id: String,
    val token: String,
    @SerializedName("pin_code") val order: String,
    val goods: List<TicketStoreItem>,
    @SerializedName("bar_items") val bar: List<TicketStoreItem>
)
