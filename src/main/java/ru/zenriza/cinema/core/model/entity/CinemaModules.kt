/*
 * Per-cinema feature flags for discounts, articles and promotions, each read from a snake_case
 * JSON key through @SerializedName.
 */
package ru.zenriza.cinema.core.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CinemaModules(
  @SerializedName("discount_enabled")
  val isDiscountEnabled: Boolean,
  @SerializedName("articles_enabled")
  val isArticlesEnabled: Boolean,
  @SerializedName("promotions_enabled")
  val isPromotionsEnabled: Boolean
)
