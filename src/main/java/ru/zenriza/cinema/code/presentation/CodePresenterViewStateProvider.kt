/*
 * Moxy calls this for each CodePresenter; the ConfirmCodeViewState queues its view commands and
 * replays them on attach.
 */
package ru.zenriza.cinema.code.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh ConfirmCodeViewState on every call.
 */
open class `CodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ConfirmCodeViewState()
    }
}
