/*
 * Shows the disabled-purchase text on the given buy button and turns the button off.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.Button
import ru.zenriza.cinema.payment.R

object BuyButtonDisabler: Function1<Button, Unit> {
    override fun invoke(buyButton: Button) {
        buyButton.setText(R.string.scheme_buy_disabled)
        buyButton.isEnabled = false
    }

}
