/*
 * Payment options in a prediction: a Google Pay availability flag and a gateway merchant value,
 * both non-null.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentMethods(
    @SerializedName("google_pay") val googlePay: Boolean,
    @SerializedName("gateway_merchant") val gatewayMerchant: String,
)
