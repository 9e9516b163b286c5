/*
 * Moxy calls this for each FeaturedListPresenter; the view state queues its commands and replays
 * them on attach.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh FeaturedListViewState on every call.
 */
class `FeaturedListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FeaturedListViewState()
    }
}
