/*
 * Request body for postSetCity, in which cityId is written to JSON as city_id.
 */
package ru.zenriza.cinema.city.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SetCityRequest(val udid: String, @SerializedName("city_id") val cityId: Long)
