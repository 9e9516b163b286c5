package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike PaymentRequest, this has no seance, seats, combo sets or card.
 */
@Keep
data class PaymentSubsaleRequest(
    val goods: List<PaymentCartItem>,
    @SerializedName(value = "bar_items") val bar: List<PaymentCartItem>,
    val email: String,
    val udid: String?,
    @SerializedName(value = "discount_mode") val discountMode: String?,
    @SerializedName(value = "google_pay_token") val googlePayToken: String?
)
