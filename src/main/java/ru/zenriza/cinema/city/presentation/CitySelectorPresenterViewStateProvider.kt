/*
 * Moxy calls this for each CitySelectorPresenter; the CityViewState queues view commands and
 * replays them to views that attach.
 */
package ru.zenriza.cinema.city.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh CityViewState on every call.
 */
open class `CitySelectorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CityViewState()
    }
}
