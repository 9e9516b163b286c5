/*
 * Sets the buy button's label to the sold-out string resource.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.Button
import ru.zenriza.cinema.payment.R

internal object SoldOutButtonTextSetter : (Button) -> Unit {
    override fun invoke(button: Button) {
        button.setText(R.string.scheme_buy_sold_out)
    }
}
