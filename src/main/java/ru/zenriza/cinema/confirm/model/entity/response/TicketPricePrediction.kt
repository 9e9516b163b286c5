/*
 * Holds the predicted prices for one seat, read by Gson from snake_case JSON keys.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * seatId, row and seat have no defaults, so there is no no-arg constructor and Gson skips the
 * Kotlin defaults; absent nullable amounts arrive as null.
 */
@Keep
data class TicketPricePrediction(

    @SerializedName("seat_id") val seatId: String,

    val row: String,

    val seat: String,

    @SerializedName("preliminary_price") val preliminaryPrice: Long = 0,

    @SerializedName("final_price") val finalPrice: Long = 0,

    val bonus: Long? = 0,

    val discount: Long? = 0,

    @SerializedName("discount_common") val discountCommon: Long? = 0,

    @SerializedName("discount_application") val discountApplication: Long? = 0

)
