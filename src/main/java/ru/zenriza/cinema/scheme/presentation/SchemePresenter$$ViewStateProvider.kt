/*
 * Supplies Moxy with a new SchemeViewState whenever SchemePresenter needs its view-state.
 */
package ru.zenriza.cinema.scheme.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SchemePresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return SchemeViewState()
  }
}
