/*
 * Connects ComboSetFragment's presenter field to Moxy. Unlike binders that construct the presenter
 * themselves, providePresenter here calls the fragment's own providePresenter, so the fragment
 * decides how the instance is built. bind then stores Moxy's instance in the field.
 */
package ru.zenriza.cinema.store.comboset.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter fields and fill them in.
 */
class `ComboSetFragment$$PresentersBinder` : PresenterBinder<ComboSetFragment>() {

	override fun getPresenterFields(): List<PresenterField<in ComboSetFragment>> {
		val fields = ArrayList<PresenterField<in ComboSetFragment>>(1)
		fields.add(ComboSetPresenterField())
		return fields
	}

	inner class ComboSetPresenterField : PresenterField<ComboSetFragment>("presenter", null, ComboSetPresenter::class.java) {

		override fun bind(target: ComboSetFragment, presenter: MvpPresenter<*>) {
			// The cast assumes the fragment's providePresenter returns a ComboSetPresenter.
			target.presenter = presenter as ComboSetPresenter
		}

		override fun providePresenter(target: ComboSetFragment) = target.providePresenter()
	}
}
