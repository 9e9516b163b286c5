/*
 * Discount card state in a prediction: a required balance and card number, plus optional
 * percentage and discount values read from snake_case JSON keys.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DiscountCardInfo(
    val balance: Long,
    val number: String,
    @SerializedName("discount_percent") val discountPercent: Int?,
    @SerializedName("balance_percent") val balancePercent: Int?,
    val discount: Int?
)
