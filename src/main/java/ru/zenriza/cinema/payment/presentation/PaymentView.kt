/*
 * Moxy view contract for the payment screen: countdown timer, timeout, finished payment, sale URL
 * and two error paths.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.MvpView
import ru.zenriza.cinema.shared.model.entity.Sale

interface PaymentView : MvpView {
    fun startTimer(duration: Long)

    fun updateTimer(currentDuration: org.threeten.bp.Duration)

    fun displayTimeout()

    fun paymentFinished(url: String)

    fun showUrl(sale: Sale, url: String)

    fun showError(error: Any?)

    fun notifyError(error: Any?)
}
