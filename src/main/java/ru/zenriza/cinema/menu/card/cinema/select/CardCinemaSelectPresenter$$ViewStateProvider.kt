/*
 * Each CinemaSelectViewState queues its presenter's view commands and replays them to views that
 * attach later.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new CinemaSelectViewState for each CardCinemaSelectPresenter.
 */
open class `CardCinemaSelectPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CinemaSelectViewState()
}
