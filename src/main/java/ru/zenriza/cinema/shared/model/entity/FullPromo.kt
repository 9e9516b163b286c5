/*
 * A promo with its full body text; Gson fills imageUrl from the JSON key img.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FullPromo(
    val id: String,
    val title: String,
    @SerializedName("img")
    val imageUrl: String,
    val body: String
)
