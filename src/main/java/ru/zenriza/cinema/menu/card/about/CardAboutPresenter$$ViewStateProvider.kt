/*
 * The view state queues the presenter's commands while no view is attached and replays them when
 * one attaches.
 */
package ru.zenriza.cinema.menu.card.about

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new CardAboutViewState for each CardAboutPresenter.
 */
open class `CardAboutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CardAboutViewState()
}
