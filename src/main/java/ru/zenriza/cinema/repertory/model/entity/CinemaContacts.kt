/*
 * Plain holder for a cinema's title, address and phone; @Keep protects it from shrinking.
 */
package ru.zenriza.cinema.repertory.model.entity

import androidx.annotation.Keep

@Keep
data class CinemaContacts(
  val title: String,
  val address: String,
  val phone: String
)
