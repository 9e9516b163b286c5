/*
 * Holds the payer email and payment token that parsePaymentData extracts from the Google Pay
 * response.
 */
package ru.zenriza.cinema.common.googlepay

data class SuccessPaymentData(
    val userEmail: String,
    val paymentToken: String,
)
