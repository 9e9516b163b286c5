/*
 * Card attached to a prediction; the PIN is optional and is serialized as pin_code.
 */
package ru.zenriza.cinema.confirm.model.entity.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardRequest(val number: String, @SerializedName("pin_code") val pinCode: String? = null)
