/*
 * Moxy binder for CalendarScheduleFragment. Its single PresenterField, tagged "presenter", builds
 * a CalendarSchedulePresenter from the fragment's analyticsScreenInfo. It then assigns that
 * presenter back to the fragment's presenter field.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CalendarScheduleFragment$$PresentersBinder` :
    PresenterBinder<CalendarScheduleFragment>() {

    inner class CalendarPresenterField constructor() :
        PresenterField<CalendarScheduleFragment>(
            "presenter",
            null,
            CalendarSchedulePresenter::class.java
        ) {
        public override fun bind(
            target: CalendarScheduleFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter = (presenter as CalendarSchedulePresenter)
        }

        public override fun providePresenter(
            delegated: CalendarScheduleFragment
        ): MvpPresenter<*> {
            // This reads analyticsScreenInfo, so the fragment must set it from its arguments
            // before Moxy asks for a presenter.
            return CalendarSchedulePresenter(delegated.analyticsScreenInfo)
        }
    }

    public override fun getPresenterFields(): List<PresenterField<in CalendarScheduleFragment>> {
        // The list is sized for its one field.
        val res = ArrayList<PresenterField<in CalendarScheduleFragment>>(1)
        res.add(CalendarPresenterField())
        return res
    }
}
