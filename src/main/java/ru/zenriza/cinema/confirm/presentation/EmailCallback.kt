package ru.zenriza.cinema.confirm.presentation

/**
 * EmailDialog calls this with name always null.
 */
interface EmailCallback {

    fun onEmailSubmitted(email: String, name: String?)

}
