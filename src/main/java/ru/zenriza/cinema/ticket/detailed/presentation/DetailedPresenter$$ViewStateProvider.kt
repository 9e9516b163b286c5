/*
 * Gives Moxy a new DetailedViewState for the detailed presenter; the view state keeps its view
 * commands and replays them to a reattached view.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by the presenter's name plus "$$ViewStateProvider".
class `DetailedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DetailedViewState()
}
