/*
 * Sale settings holding one nullable flag, read from the JSON key user_bonus_amount.
 */
package ru.zenriza.cinema.confirm.model.entity.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SaleProperties(
    @SerializedName("user_bonus_amount") val isUserCanChangeBonusAmount: Boolean?
)
