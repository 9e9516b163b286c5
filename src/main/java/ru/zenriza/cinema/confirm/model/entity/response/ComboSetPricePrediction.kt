/*
 * A priced combo set. Its modifier groups are read from the JSON key "schemes". The two prices and
 * the bonus default to zero when they are not passed to the constructor.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ComboSetPricePrediction(
    val id: String,
    val title: String,
    @SerializedName("schemes") val modifierGroups: List<ModifierGroup>?,
    @SerializedName("preliminary_price") val preliminaryPrice: Long = 0,
    @SerializedName("final_price") val finalPrice: Long = 0,
    val bonus: Long? = 0
)
