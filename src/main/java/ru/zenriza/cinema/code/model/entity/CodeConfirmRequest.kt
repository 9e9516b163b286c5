/*
 * Body of the confirmation PATCH, holding the entered code and udid; @Keep guards it against
 * shrinking.
 */
package ru.zenriza.cinema.code.model.entity

import androidx.annotation.Keep

@Keep
data class CodeConfirmRequest(
  val code: String,
  val udid: String
)
