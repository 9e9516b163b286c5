/*
 * Payment request body for one seance, listing seats, goods, bar items and combo sets along with
 * the email and payment details. Gson takes JSON keys from @SerializedName where present and from
 * the property name otherwise, so renaming an unannotated property changes the JSON it sends.
 */
package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.zenriza.cinema.confirm.model.entity.request.CardPreferences
import ru.zenriza.cinema.confirm.model.entity.request.CardRequest

/**
 * card and cardPreferences default to null, so callers building a request may leave them out.
 */
@Keep
data class PaymentRequest(
    @SerializedName(value = "seance_id") val seanceId: String,
    val seats: List<Seat>,
    val goods: List<PaymentCartItem>,
    @SerializedName(value = "bar_items") val bar: List<PaymentCartItem>,
    @SerializedName(value = "tech_cards") val comboSets: List<ComboSetRequestEntity>,
    val email: String,
    val udid: String?,
    @SerializedName(value = "discount_mode") val discountMode: String?,
    @SerializedName(value = "google_pay_token") val googlePayToken: String?,
    val card: CardRequest? = null,
    @SerializedName(value = "card_preferences") val cardPreferences: CardPreferences? = null
)
