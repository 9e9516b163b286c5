/*
 * Request body for the sale-start subscription; releaseId is serialized under the JSON key
 * release_id.
 */
package ru.zenriza.cinema.release.card.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscribeReleaseSaleStartParams(
    val udid: String,
    @SerializedName("release_id") val releaseId: Int
)
