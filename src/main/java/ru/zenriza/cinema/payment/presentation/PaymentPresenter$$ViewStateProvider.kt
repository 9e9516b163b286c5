/*
 * Gives Moxy the PaymentViewState that stands between PaymentPresenter and its views, typed as a
 * general MvpViewState.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> =
      PaymentViewState()
}
