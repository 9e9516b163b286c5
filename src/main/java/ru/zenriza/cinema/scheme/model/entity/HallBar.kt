/*
 * Gson-mapped bar data for a hall: the bar's store items plus a nullable restaurant link URL.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HallBar(
    val bar: HallBarItems,
    @SerializedName("iiko_url")
    val restaurantUrl: String?,
)
