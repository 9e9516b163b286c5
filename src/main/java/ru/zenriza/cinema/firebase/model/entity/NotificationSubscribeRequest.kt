/*
 * JSON body for the subscribe call: SerializedName maps three properties to snake_case keys, udid
 * may be null, and Keep shields the class from code shrinking.
 */
package ru.zenriza.cinema.firebase.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationSubscribeRequest(
  val udid: String?,
  @SerializedName("registration_id") val registrationId: String,
  @SerializedName("data_only") val enableDataOnlyBody: Boolean,
  @SerializedName("delete_if_outdated") val deleteIfOutdated: Boolean
)
