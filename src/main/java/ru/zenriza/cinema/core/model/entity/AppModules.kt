/*
 * App module flags; accountEnabled maps from the JSON key account_enabled via @SerializedName.
 */
package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppModules(
  @SerializedName("account_enabled")
  val accountEnabled: Boolean
)
