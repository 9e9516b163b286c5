/*
 * Links AllNewsPresenter to NewsViewState, the object that records the presenter's commands for
 * its view.
 */
package ru.zenriza.cinema.repertory.presentation.news

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state Moxy uses to replay commands to a reattached view.
 */
class `AllNewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Called by Moxy to create new [MvpViewState]
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        // Each call returns a new instance, so each presenter keeps its own command history.
        return NewsViewState()
    }
}
