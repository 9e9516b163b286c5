/*
 * Tells Moxy that CitySelectorFragment has one presenter field, tagged "presenter" and typed
 * CitySelectorPresenter. Moxy creates that presenter through providePresenter when it stores none
 * under the tag, and then passes it to bind.
 */
package ru.zenriza.cinema.city.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter field and fill it in.
 */
class `CitySelectorFragment$$PresentersBinder` : PresenterBinder<CitySelectorFragment>() {

	override fun getPresenterFields(): List<PresenterField<in CitySelectorFragment>> {
		val fields = ArrayList<PresenterField<in CitySelectorFragment>>(1)
		fields.add(CitySelectorPresenterField())
		return fields
	}

	inner class CitySelectorPresenterField : PresenterField<CitySelectorFragment>("presenter", null, CitySelectorPresenter::class.java) {

		override fun bind(target: CitySelectorFragment, presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException if Moxy passes any other presenter type.
			target.presenter = presenter as CitySelectorPresenter
		}

		/**
		 * The new presenter is injected by the fragment's onCreate, after binding.
		 */
		override fun providePresenter(target: CitySelectorFragment) = CitySelectorPresenter()
	}
}
