/*
 * Body for the v4 sale predict call, combining the seance, seats, goods, bar items and combo sets
 * with optional card data.
 */
package ru.zenriza.cinema.confirm.model.entity.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import ru.zenriza.cinema.payment.model.entity.ComboSetRequestEntity
import ru.zenriza.cinema.payment.model.entity.PaymentCartItem
import ru.zenriza.cinema.payment.model.entity.Seat

/**
 * Kotlin names differ from the JSON keys: bar becomes bar_items and comboSets becomes tech_cards.
 */
@Keep
data class SalePredictRequest(
    @SerializedName("seance_id") val seanceId: String,
    val seats: List<Seat>,
    val goods: List<PaymentCartItem>,
    @SerializedName("bar_items") val bar: List<PaymentCartItem>,
    @SerializedName("tech_cards") val comboSets: List<ComboSetRequestEntity>,
    val card: CardRequest? = null,
    @SerializedName("card_preferences") val cardPreferences: CardPreferences? = null
)
