/*
 * Combo set entry for requests; Gson writes modifierGroups under the JSON key "schemes".
 */
package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ComboSetRequestEntity(
    val id: String,
    @SerializedName(value = "schemes") val modifierGroups: List<ModifierGroupRequestEntity>
)
