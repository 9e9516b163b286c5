/*
 * Trailer links read by Gson: preview maps to lowQuality and hd to highQuality, and each may be
 * null.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Trailer(
    val thumbnail: String?,
    @SerializedName("preview") val lowQuality: String?,
    @SerializedName("hd") val highQuality: String?
)
