/*
 * Gson model that holds the list of hall photos read from the halls_photos key.
 */
package ru.zenriza.cinema.payment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HallInfoConfiguration(

    @SerializedName("halls_photos")
    val hallsPhotos: List<HallPhoto>,
)
