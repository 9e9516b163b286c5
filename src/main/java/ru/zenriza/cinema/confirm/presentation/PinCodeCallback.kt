/*
 * Lets a parent fragment receive the PIN code typed in PinCodeDialog.
 */
package ru.zenriza.cinema.confirm.presentation

interface PinCodeCallback {

    fun onPinCodeEntered(pinCode: String)
}
