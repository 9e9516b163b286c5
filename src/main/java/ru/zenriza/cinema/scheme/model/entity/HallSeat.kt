/*
 * Gson-mapped hall seat holding its grid position, row and place labels, price and price area,
 * availability, online-sale and handicap flags, and any additional places it spans.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HallSeat(
    val id: String,
    val row: String,
    val place: String,
    val price: Long,
    @SerializedName("price_area_id")
    val priceAreaId: String,
    @SerializedName("is_available")
    val available: Boolean,
    val x: Int,
    val y: Int,
    @SerializedName("group_id")
    val groupId: Int?,
    @SerializedName("is_allow_sale_online")
    val allowedToSaleOnline: Boolean,
    @SerializedName("additional_seats")
    val additionalPlaces: List<HallPoint>,
    val color: String,
    @SerializedName("is_handicap_seat")
    val isForHandicapped: Boolean,
    @SerializedName("is_occupied_social_distance")
    val isSocialDistanceOccupied: Boolean
)
