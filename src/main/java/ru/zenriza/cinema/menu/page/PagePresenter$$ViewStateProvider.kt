/*
 * Returns a PageViewState under the general MvpViewState type, which is the object Moxy pairs with
 * this presenter's views.
 */
package ru.zenriza.cinema.menu.page

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new PageViewState for each PagePresenter.
 */
open class `PagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PageViewState()
}
