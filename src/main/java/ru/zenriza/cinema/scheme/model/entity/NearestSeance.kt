/*
 * Gson-mapped nearest seance: its id, its start time kept as a raw string, and its min/max price.
 */
package ru.zenriza.cinema.scheme.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NearestSeance(
    val id: String,
    @SerializedName("start_date_time")
    val startDateTime: String,
    val price: Price,
)
