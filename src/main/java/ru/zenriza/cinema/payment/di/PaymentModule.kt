/*
 * Carries the PaymentConfirmation link for the payment flow, and builds PaymentService from
 * Retrofit through a companion factory that needs no module instance.
 */
package ru.zenriza.cinema.payment.di

import retrofit2.Retrofit
import ru.zenriza.cinema.payment.model.PaymentService
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentConfirmation

class PaymentModule(
    val presenterLink: PaymentConfirmation,
) {

    companion object {
        fun createPaymentService(retrofit: Retrofit): PaymentService {
            return retrofit.create(PaymentService::class.java)
        }
    }

}
