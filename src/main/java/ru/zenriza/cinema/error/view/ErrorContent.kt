/*
 * Holds the three resource ids that describe an error on screen: a title string, a subtitle string
 * and an image. It also maps error values onto them. fromThrowable tests its argument against
 * error-code types in a fixed order and builds the matching triple, returning null for anything it
 * does not recognize. create only wraps the constructor. ErrorView reads the title of the result
 * to show a toast, so adding a branch here is enough for a new code to produce a message there.
 */
package ru.zenriza.cinema.error.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.zenriza.cinema.error.codes.DefaultErrorMapper
import ru.zenriza.cinema.error.codes.Error202
import ru.zenriza.cinema.error.codes.Error300
import ru.zenriza.cinema.error.codes.Error301
import ru.zenriza.cinema.error.codes.Error304
import ru.zenriza.cinema.error.codes.Error305
import ru.zenriza.cinema.error.codes.Error308
import ru.zenriza.cinema.error.codes.Error309
import ru.zenriza.cinema.error.codes.Error310
import ru.zenriza.cinema.error.codes.Error313
import ru.zenriza.cinema.error.codes.Error316
import ru.zenriza.cinema.error.codes.Error317
import ru.zenriza.cinema.error.codes.Error318
import ru.zenriza.cinema.error.codes.Error319
import ru.zenriza.cinema.error.codes.Error320
import ru.zenriza.cinema.error.codes.Error322
import ru.zenriza.cinema.error.codes.Error329
import ru.zenriza.cinema.error.codes.Error335
import ru.zenriza.cinema.error.codes.Error336
import ru.zenriza.cinema.error.codes.Error337
import ru.zenriza.cinema.error.codes.Error340
import ru.zenriza.cinema.error.codes.ErrorScope
import ru.zenriza.cinema.error.codes.ErrorSource
import ru.zenriza.cinema.error.codes.ErrorTier
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.ui.common.R

data class ErrorContent(
  @field:StringRes
  @param:StringRes val title: Int,
  @field:StringRes
  @param:StringRes val subtitle: Int,
  @field:DrawableRes
  @param:DrawableRes val image: Int,
) {

  /**
   * This is a named companion object, so its members can be reached both as ErrorContent.create
   * and as ErrorContent.factory.create.
   */
  companion object factory {

    /**
     * Passes the ids to the constructor unchanged; nothing checks that they refer to existing
     * resources.
     */
    fun create(@StringRes title: Int, @StringRes subtitle: Int, @DrawableRes image: Int) = ErrorContent(title, subtitle, image)

    /**
     * Accepts any value, including null, and returns the first branch whose test matches. Branch
     * order therefore decides the result when a value is an instance of more than one listed type.
     * The ErrorTier, ErrorSource and ErrorScope checks come last, so they apply only when no
     * numbered code matched. Some branches reuse images: Error300, Error335 and
     * FallbackErrorHandler share error_image_empty, and Error340 uses error_image_type_c with its
     * own strings. Anything unmatched, null included, yields null, and ErrorView then shows
     * nothing.
     */
    fun fromThrowable(throwable: Any?) = when (throwable) {
      is Error202 -> ErrorContent(
          R.string.error_title_cashbox_unavailable,
          R.string.error_subtitle_cashbox_unavailable,
          R.drawable.error_image_cashbox_unavailable,
      )
      is FallbackErrorHandler -> ErrorContent(
          R.string.error_title_empty,
          R.string.error_subtitle_empty,
          R.drawable.error_image_empty,
      )
      is DefaultErrorMapper -> ErrorContent(
          R.string.error_title_seances_empty,
          R.string.error_subtitle_seances_empty,
          R.drawable.error_image_seances_empty,
      )
      is Error305 -> ErrorContent(
          R.string.error_title_exceeded_number_of_seats,
          R.string.error_subtitle_exceeded_number_of_seats,
          R.drawable.error_image_exceeded_number_of_seats,
      )
      is Error313 -> ErrorContent(
          R.string.error_title_exceeded_number_of_subsales,
          R.string.error_subtitle_exceeded_number_of_subsales,
          R.drawable.error_image_exceeded_number_of_subsales,
      )
      is Error318 -> ErrorContent(
          R.string.error_title_exceeded_number_of_verification_errors,
          R.string.error_subtitle_exceeded_number_of_verification_errors,
          R.drawable.error_image_exceeded_number_of_verification_errors,
      )
      is Error310 -> ErrorContent(
          R.string.error_title_feedback_already_posted,
          R.string.error_subtitle_feedback_already_posted,
          R.drawable.error_image_feedback_already_posted,
      )
      is Error309 -> ErrorContent(
          R.string.error_title_feedback_timeout,
          R.string.error_subtitle_feedback_timeout,
          R.drawable.error_image_feedback_timeout,
      )
      is Error317 -> ErrorContent(
          R.string.error_title_invalid_phone_number,
          R.string.error_subtitle_invalid_phone_number,
          R.drawable.error_image_invalid_phone_number,
      )
      is Error316 -> ErrorContent(
          R.string.error_title_invalid_verification_code,
          R.string.error_subtitle_invalid_verification_code,
          R.drawable.error_image_invalid_verification_code,
      )
      is Error320 -> ErrorContent(
          R.string.error_title_refund_already_started,
          R.string.error_subtitle_refund_already_started,
          R.drawable.error_image_refund_already_started,
      )
      is Error308 -> ErrorContent(
          R.string.error_title_sale_items_already_issued,
          R.string.error_subtitle_sale_items_already_issued,
          R.drawable.error_image_sale_items_already_issued,
      )
      is Error337 -> ErrorContent(
          R.string.error_title_bar_already_issued,
          R.string.error_subtitle_bar_already_issued,
          R.drawable.error_image_bar_already_issued,
      )
      is Error336 -> ErrorContent(
          R.string.error_title_ticket_already_printed,
          R.string.error_subtitle_ticket_already_printed,
          R.drawable.error_image_ticket_already_printed,
      )
      is Error304 -> ErrorContent(
          R.string.error_title_sale_refund_timeout,
          R.string.error_subtitle_sale_refund_timeout,
          R.drawable.error_image_sale_refund_timeout,
      )
      is Error319 -> ErrorContent(
          R.string.error_title_token_already_verified,
          R.string.error_subtitle_token_already_verified,
          R.drawable.error_image_token_already_verified,
      )
      is Error301 -> ErrorContent(
          R.string.error_title_unacceptable_sale_time,
          R.string.error_subtitle_unacceptable_sale_time,
          R.drawable.error_image_unacceptable_sale_time,
      )
      is Error329 -> ErrorContent(
          R.string.error_title_online_sales_prohibited,
          R.string.error_subtitle_online_sales_prohibited,
          R.drawable.error_image_online_sale_prohibited,
      )
      is Error300, Error322 -> ErrorContent(
          R.string.error_title_seance_not_found,
          R.string.error_subtitle_seance_not_found,
          R.drawable.error_image_empty,
      )
      is Error335 -> ErrorContent(
          R.string.error_title_already_released,
          R.string.error_subtitle_already_released,
          R.drawable.error_image_empty,
      )
      is Error340 -> ErrorContent(
          R.string.error_title_reached_max_hall_capacity,
          R.string.error_subtitle_reached_max_hall_capacity,
          R.drawable.error_image_type_c,
      )
      is ErrorTier -> ErrorContent(
          R.string.error_title_type_a,
          R.string.error_subtitle_type_a,
          R.drawable.error_image_type_a,
      )
      is ErrorSource -> ErrorContent(
          R.string.error_title_type_b,
          R.string.error_subtitle_type_b,
          R.drawable.error_image_type_b,
      )
      is ErrorScope -> ErrorContent(
          R.string.error_title_type_c,
          R.string.error_subtitle_type_c,
          R.drawable.error_image_type_c,
      )
      else -> null
    }
  }
}
