/*
 * Moxy calls this for each ConfirmPresenter; the ConfirmViewState queues its view commands and
 * replays them on attach.
 */
package ru.zenriza.cinema.confirm.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh ConfirmViewState on every call.
 */
open class `ConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ConfirmViewState()
    }
}
