/*
 * Body for the subsale predict call: goods plus bar items, the latter sent under bar_items.
 */
package ru.zenriza.cinema.confirm.model.entity.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import ru.zenriza.cinema.payment.model.entity.PaymentCartItem

@Keep
data class SubsalePredictRequest(
    val goods: List<PaymentCartItem>,
    @SerializedName("bar_items") val barItems: List<PaymentCartItem>
)
