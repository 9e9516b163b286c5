/*
 * Links BarPresenter to BarViewState, which records the presenter's commands so Moxy can replay
 * them to a reattached view.
 */
package ru.zenriza.cinema.store.bar.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh BarViewState on every call.
 */
open class `BarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return BarViewState()
    }
}
