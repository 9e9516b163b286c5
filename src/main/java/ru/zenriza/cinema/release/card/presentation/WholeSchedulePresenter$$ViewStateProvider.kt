/*
 * Gives Moxy the view state for WholeSchedulePresenter; a new WholeScheduleViewState per call
 * keeps recorded commands separate for each presenter.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new WholeScheduleViewState for each WholeSchedulePresenter.
 */
open class `WholeSchedulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = WholeScheduleViewState()
}
