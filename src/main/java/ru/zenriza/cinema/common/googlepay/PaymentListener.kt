/*
 * Receives the outcome of a Google Pay flow, which is either parsed payment data on success or a
 * cancellation.
 */
package ru.zenriza.cinema.common.googlepay

interface PaymentListener {
    fun onPaymentSuccess(paymentData: SuccessPaymentData)

    fun onCancelled()

    companion object
}
