/*
 * Top-level prediction result. It joins an optional discount card, the payment methods, the sale
 * variations and optional sale properties.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PredictResponse(
    val card: DiscountCardInfo?,
    val methods: PaymentMethods,
    val variations: List<SaleVariation>,
    @SerializedName("sale_properties") val saleProperties: SaleProperties?
)
