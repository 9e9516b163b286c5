/*
 * Declares the view commands for feedback that was sent or failed to send; SingleStateStrategy
 * makes each command replace all queued ones, so a reattached view replays only the latest result.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.MvpView
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PaymentFeedbackView : MvpView {

    @StateStrategyType(SingleStateStrategy::class)
    fun onFeedBackSent()

    @StateStrategyType(SingleStateStrategy::class)
    fun onFeedBackSendError()
}
