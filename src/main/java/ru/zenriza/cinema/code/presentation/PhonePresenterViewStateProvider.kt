/*
 * Creates a fresh PhoneViewState whenever the MVP library asks for this presenter's view state.
 */
package ru.zenriza.cinema.code.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PhonePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PhoneViewState()
    }
}
