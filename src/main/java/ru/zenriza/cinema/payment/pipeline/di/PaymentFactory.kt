/*
 * Builds an InstantPaymentChecker from a RemoteConfig; @JvmStatic exposes createPayment to Java as
 * a static method.
 */
package ru.zenriza.cinema.payment.pipeline.di

import ru.zenriza.cinema.core.model.RemoteConfig
import ru.zenriza.cinema.payment.InstantPaymentChecker

object PaymentFactory {

    @JvmStatic fun createPayment(config: RemoteConfig) = InstantPaymentChecker(config)
}
