/*
 * Body of the token POST, carrying only the phone string for Gson serialization.
 */
package ru.zenriza.cinema.code.model.entity

import androidx.annotation.Keep

@Keep
data class CodeTokenRequest(
  val phone: String
)
