/*
 * View contract with one command; its single-state strategy keeps only the latest model to replay
 * to reattached views.
 */
package ru.zenriza.cinema.payment_progress.presentation

import moxy.MvpView
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PaymentProgressView : MvpView {

  @StateStrategyType(SingleStateStrategy::class)
  fun showViewModel(viewModel: PaymentProgressViewModel)

}
