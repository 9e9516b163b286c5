/*
 * A promo summary; Gson fills imageUrl from the img key, and image and description may be null.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Promo(
    val id: String,
    val title: String,
    @SerializedName("img")
    val imageUrl: String?,
    val description: String?
)
