/*
 * Lets Moxy create a DaySchedulePresenter for a DayScheduleFragment and write it into the
 * fragment's presenter field. getPresenterFields returns a new list holding one such binding on
 * each call.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `DayScheduleFragment$$PresentersBinder` : PresenterBinder<DayScheduleFragment>() {

    inner class PresenterBinding : PresenterField<DayScheduleFragment>(
        "presenter",
        null,
        DaySchedulePresenter::class.java
    ) {

        override fun bind(target: DayScheduleFragment, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            target.presenter = presenter as DaySchedulePresenter
        }

        /**
         * Builds the presenter with no arguments; DayScheduleFragment.onCreate injects its
         * dependencies afterwards.
         */
        override fun providePresenter(target: DayScheduleFragment): MvpPresenter<*> = DaySchedulePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<in DayScheduleFragment>> =
        mutableListOf(PresenterBinding())
}
