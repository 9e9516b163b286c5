/*
 * Connects ReleaseDetailedFragment's presenter field to Moxy. The field description gives its name
 * and class, providePresenter supplies a bare instance, and bind writes that instance into the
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
class `ReleaseDetailedFragment$$PresentersBinder` : PresenterBinder<ReleaseDetailedFragment>() {

	override fun getPresenterFields(): List<PresenterField<in ReleaseDetailedFragment>> {
		// The list holds one entry because the fragment has a single presenter field.
		val fields = ArrayList<PresenterField<in ReleaseDetailedFragment>>(1)
		fields.add(ReleaseDetailedPresenterField())
		return fields
	}

	inner class ReleaseDetailedPresenterField : PresenterField<ReleaseDetailedFragment>("presenter", null, ReleaseDetailedPresenter::class.java) {

		override fun bind(target: ReleaseDetailedFragment, presenter: MvpPresenter<*>) {
			// The cast relies on Moxy passing the instance that this field's providePresenter
			// made.
			target.presenter = presenter as ReleaseDetailedPresenter
		}

		override fun providePresenter(target: ReleaseDetailedFragment) = ReleaseDetailedPresenter()
	}
}
