/*
 * Payment reply carrying the URL read from "payment_url" and the resulting Sale.
 */
package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.zenriza.cinema.shared.model.entity.Sale

@Keep
data class PaymentResponse(
    @SerializedName(value = "payment_url") val paymentUrl: String,
    val sale: Sale
)
