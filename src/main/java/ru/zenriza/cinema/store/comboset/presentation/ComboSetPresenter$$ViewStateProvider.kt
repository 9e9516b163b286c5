/*
 * Links ComboSetPresenter to ComboSetViewState, which records the presenter's view commands so
 * Moxy can replay them.
 */
package ru.zenriza.cinema.store.comboset.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Returns a fresh ComboSetViewState on every call.
 */
open class `ComboSetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ComboSetViewState()
    }
}
