/*
 * Request fragment carrying an optional bonus amount, sent under the user_bonus_amount key.
 */
package ru.zenriza.cinema.confirm.model.entity.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardPreferences(
    @SerializedName("user_bonus_amount") val userBonusAmount: Int? = null
)
