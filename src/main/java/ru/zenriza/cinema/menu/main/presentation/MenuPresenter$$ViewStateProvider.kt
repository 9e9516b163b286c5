/*
 * Returns a MenuViewState under the general MvpViewState type, which is the object Moxy pairs with
 * this presenter's views.
 */
package ru.zenriza.cinema.menu.main.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new MenuViewState for each MenuPresenter.
 */
open class `MenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MenuViewState()
}
