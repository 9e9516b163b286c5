/*
 * Holds the chosen seats plus extra-goods and bar availability flags.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.payment.model.entity.Seat

data class ContinuePaymentData(
    var seats: List<Seat>,
    var extraGoodsAvailable: Boolean,
    var barAvailable: Boolean
)
