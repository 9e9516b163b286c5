/*
 * Reply to the token POST: the account token plus the settings of the first code.
 */
package ru.zenriza.cinema.code.model.entity

import androidx.annotation.Keep

@Keep
data class CodeTokenResponse(
  val token: String,
  val code: CodeResponse
)
