/*
 * Moxy calls this when creating an ArtPresenter; the view state queues commands and replays them
 * to views that attach.
 */
package ru.zenriza.cinema.art.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh ArtViewState on every call.
 */
class `ArtPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ArtViewState()
    }
}
