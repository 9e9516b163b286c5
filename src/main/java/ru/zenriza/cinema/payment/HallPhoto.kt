/*
 * Gson model for one hall photo: an id and its photo_url.
 */
package ru.zenriza.cinema.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HallPhoto(

    val id: String,

    @SerializedName("photo_url")
    val photoUrl: String,
)
