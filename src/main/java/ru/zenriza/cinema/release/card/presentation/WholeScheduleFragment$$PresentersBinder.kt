/*
 * Connects WholeScheduleFragment's one presenter field to Moxy. Moxy reads the field list, calls
 * providePresenter for a bare WholeSchedulePresenter, and then calls bind to assign it to the
 * fragment.
 */
package ru.zenriza.cinema.release.card.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to fill the fragment's presenter field; the presenter is injected later in
 * the fragment's onCreate.
 */
class `WholeScheduleFragment$$PresentersBinder` : PresenterBinder<WholeScheduleFragment>() {

	override fun getPresenterFields(): List<PresenterField<in WholeScheduleFragment>> {
		// The capacity is 1 because only one field is described.
		val fields = ArrayList<PresenterField<in WholeScheduleFragment>>(1)
		fields.add(WholeSchedulePresenterField())
		return fields
	}

	inner class WholeSchedulePresenterField : PresenterField<WholeScheduleFragment>("presenter", null, WholeSchedulePresenter::class.java) {

		override fun bind(target: WholeScheduleFragment, presenter: MvpPresenter<*>) {
			// The cast assumes the presenter came from providePresenter below.
			target.presenter = presenter as WholeSchedulePresenter
		}

		override fun providePresenter(target: WholeScheduleFragment) = WholeSchedulePresenter()
	}
}
