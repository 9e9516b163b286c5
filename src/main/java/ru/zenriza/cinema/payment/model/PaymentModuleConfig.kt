/*
 * Kept data model that carries whether instant payment on the scheme is enabled.
 */
package ru.zenriza.cinema.payment.model

import androidx.annotation.Keep

@Keep
data class PaymentModuleConfig(val instantPaymentOnScheme: Boolean)
