/*
 * Lets Moxy find and fill the detailed fragment's single presenter field. getPresenterFields lists
 * one field. Moxy then gets the presenter through providePresenter, or reuses the one it already
 * keeps. Finally bind casts the presenter and stores it in detailedPresenter.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter fields and fill them in.
 */
class `DetailedFragment$$PresentersBinder` : PresenterBinder<DetailedFragment>() {

	override fun getPresenterFields(): List<PresenterField<in DetailedFragment>> {
		// The capacity of 1 matches the one field added below.
		val fields = ArrayList<PresenterField<in DetailedFragment>>(1)
		fields.add(DetailedPresenterField())
		return fields
	}

	inner class DetailedPresenterField : PresenterField<DetailedFragment>("detailedPresenter", null, DetailedPresenter::class.java) {

		override fun bind(target: DetailedFragment, presenter: MvpPresenter<*>) {
			// The cast matches the DetailedPresenter class that the field passes to its
			// superclass.
			target.detailedPresenter = presenter as DetailedPresenter
		}

		/**
		 * The fragment's @ProvidePresenter method builds it from the presenter model.
		 */
		override fun providePresenter(target: DetailedFragment) = target.providePresenter()
	}
}
