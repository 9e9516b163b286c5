/*
 * Registers ArtFragment's single presenter field with Moxy, creating an ArtPresenter for it and
 * assigning the instance back to the fragment's presenter property.
 */
package ru.zenriza.cinema.art.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ArtFragment$$PresentersBinder` : PresenterBinder<ArtFragment>() {

	override fun getPresenterFields(): List<PresenterField<in ArtFragment>> {
		val fields = ArrayList<PresenterField<in ArtFragment>>(1)
		fields.add(ArtPresenterField())
		return fields
	}

	inner class ArtPresenterField : PresenterField<ArtFragment>("presenter", null, ArtPresenter::class.java) {

		override fun bind(target: ArtFragment, presenter: MvpPresenter<*>) {
			target.presenter = presenter as ArtPresenter
		}

		/**
		 * Each call builds a new ArtPresenter; Moxy decides when to call it.
		 */
		override fun providePresenter(target: ArtFragment) = ArtPresenter()
	}
}
