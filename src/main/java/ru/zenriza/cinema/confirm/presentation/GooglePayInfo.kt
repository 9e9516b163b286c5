/*
 * Holds whether Google Pay is supported, plus the merchant value.
 */
package ru.zenriza.cinema.confirm.presentation

data class GooglePayInfo(
    val supportsGooglePay: Boolean,
    val merchant: String
)
