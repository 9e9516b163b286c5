package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One cinema's contacts; addresses and phones are name/value pairs and may be absent.
 */
@Keep
data class Contact(
  @SerializedName("cinema_id")
  val cinemaId: Int,
  val addresses: List<Address>?,
  val phones: List<Address>?,
  @SerializedName("about_exist")
  val isAboutExist: Boolean
)
