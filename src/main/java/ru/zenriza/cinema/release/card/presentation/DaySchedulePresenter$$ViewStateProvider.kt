/*
 * Hands Moxy the view state for DaySchedulePresenter; getViewState builds a new
 * ReleaseCardViewState on each call, so two presenters never share recorded view commands.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new ReleaseCardViewState for each DaySchedulePresenter.
 */
open class `DaySchedulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ReleaseCardViewState()
}
