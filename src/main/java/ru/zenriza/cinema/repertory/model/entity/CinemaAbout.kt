/*
 * Gson model pairing a cinema id, read from the cinema_id JSON key, with its about text.
 */
package ru.zenriza.cinema.repertory.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CinemaAbout(
  @SerializedName("cinema_id") val cinemaId: Int,
  val about: String
)
