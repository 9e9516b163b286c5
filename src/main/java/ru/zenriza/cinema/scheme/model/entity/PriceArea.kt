/*
 * Gson-mapped price area with its id, colour, price and ticket types; a HallSeat points to one
 * through priceAreaId.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.zenriza.cinema.shared.model.entity.TicketType

@Keep
data class PriceArea(
    val id: String,
    val color: String,
    val price: Long,
    @SerializedName("ticket_types")
    val ticketTypes: List<TicketType>,
)
