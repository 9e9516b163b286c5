/*
 * Binds CardCinemaSelectFragment's cardCinemaSelectPresenter field for Moxy, tagged with the
 * field's name and typed CardCinemaSelectPresenter.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter field and fill it in.
 */
class `CardCinemaSelectFragment$$PresentersBinder` : PresenterBinder<CardCinemaSelectFragment>() {

	override fun getPresenterFields(): List<PresenterField<in CardCinemaSelectFragment>> {
		val fields = ArrayList<PresenterField<in CardCinemaSelectFragment>>(1)
		fields.add(PresenterBinding())
		return fields
	}

	inner class PresenterBinding : PresenterField<CardCinemaSelectFragment>("cardCinemaSelectPresenter", null, CardCinemaSelectPresenter::class.java) {

		override fun bind(target: CardCinemaSelectFragment, presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException if Moxy passes any other presenter type.
			target.cardCinemaSelectPresenter = presenter as CardCinemaSelectPresenter
		}

		/**
		 * Moxy calls this only when no presenter is stored under the tag; the fragment's own
		 * factory method builds it.
		 */
		override fun providePresenter(target: CardCinemaSelectFragment) = target.provideCardCinemaSelectPresenter()
	}
}
