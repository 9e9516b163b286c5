/*
 * Links SplashPresenter to SplashViewState, which records the presenter's commands and replays
 * them to its view.
 */
package ru.zenriza.cinema.splash.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh SplashViewState on every call.
 */
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SplashViewState()
    }
}
