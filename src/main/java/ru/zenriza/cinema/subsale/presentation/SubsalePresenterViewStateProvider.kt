package ru.zenriza.cinema.subsale.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by the presenter's name plus "$$ViewStateProvider".
class `SubsalePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new SubsaleViewState, so presenters share no view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SubsaleViewState()
    }
}
