/*
 * Carries the sale and the analytics screen info that feedback code needs, and builds the
 * FeedbackService from a Retrofit instance through a companion factory that needs no module
 * instance.
 */
package ru.zenriza.cinema.payment.di

import retrofit2.Retrofit
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.payment.model.FeedbackService
import ru.zenriza.cinema.shared.model.entity.Sale

class FeedbackModule(
    val sale: Sale,
    val analyticsScreenInfo: AnalyticsScreenInfo,
) {

    companion object {
        fun createFeedbackService(retrofit: Retrofit): FeedbackService {
            return retrofit.create(FeedbackService::class.java)
        }
    }

}
