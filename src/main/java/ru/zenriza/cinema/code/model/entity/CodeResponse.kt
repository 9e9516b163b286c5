/*
 * Code settings from the server: the resend_timeout in seconds, mapped by Gson, and the expected
 * code length.
 */
package ru.zenriza.cinema.code.model.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CodeResponse(
  @SerializedName("resend_timeout")
  val resendTimeout: Long,
  val length: Int
)
