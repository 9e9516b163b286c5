/*
 * Body for the hall predict call: the bar items, serialized under the JSON key bar_items.
 */
package ru.zenriza.cinema.confirm.model.entity.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import ru.zenriza.cinema.payment.model.entity.PaymentCartItem

@Keep
data class HallSalePredictRequest(
    @SerializedName("bar_items") val barItem: List<PaymentCartItem>
)
