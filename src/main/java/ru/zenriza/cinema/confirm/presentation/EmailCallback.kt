package ru.zenriza.cinema.confirm.presentation

/**
 * EmailDialog calls this with no payment token; a Google Pay result brings its token.
 */
interface EmailCallback {

    fun onEmailSubmitted(email: String, paymentToken: String?)

}
