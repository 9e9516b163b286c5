/*
 * Price breakdown with preliminary and final amounts, a discount and a bonus, all required long
 * values.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PricePrediction(
    @SerializedName("preliminary_price") val preliminaryPrice: Long,
    @SerializedName("final_price") val finalPrice: Long,
    val discount: Long,
    val bonus: Long
)
