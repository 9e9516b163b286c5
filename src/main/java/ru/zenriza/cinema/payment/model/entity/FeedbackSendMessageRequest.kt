/*
 * Feedback body holding a rating, an optional message and optional integer tags.
 */
package ru.zenriza.cinema.payment.model.entity

import androidx.annotation.Keep

@Keep
data class FeedbackSendMessageRequest(
    val rating: Int,
    val message: String?,
    val tags: List<Int>?
)
