/*
 * Gives Moxy the PaymentProgressViewState for PaymentProgressPresenter, typed as the general
 * MvpViewState.
 */
package ru.zenriza.cinema.payment_progress.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentProgressPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
      PaymentProgressViewState()
}
