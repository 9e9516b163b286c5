/*
 * Moxy calls this for each FeaturedPresenter; the FeaturedViewState queues its commands and
 * replays them on attach.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh FeaturedViewState on every call.
 */
class `FeaturedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FeaturedViewState()
    }
}
