/*
 * Supplies Moxy with a new CalendarScheduleViewState each time a view state is requested.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CalendarSchedulePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CalendarScheduleViewState()
}
