/*
 * Binds CardAboutFragment's cardAboutPresenter field for Moxy, which reuses the stored presenter
 * under that tag when the fragment is recreated.
 */
package ru.zenriza.cinema.menu.card.about

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter field and fill it in.
 */
class `CardAboutFragment$$PresentersBinder` : PresenterBinder<CardAboutFragment>() {

	override fun getPresenterFields(): List<PresenterField<in CardAboutFragment>> {
		val fields = ArrayList<PresenterField<in CardAboutFragment>>(1)
		fields.add(PresenterBinding())
		return fields
	}

	inner class PresenterBinding : PresenterField<CardAboutFragment>("cardAboutPresenter", null, CardAboutPresenter::class.java) {

		override fun bind(target: CardAboutFragment, presenter: MvpPresenter<*>) {
			target.cardAboutPresenter = presenter as CardAboutPresenter
		}

		/**
		 * Builds a bare CardAboutPresenter, taking nothing from the fragment.
		 */
		override fun providePresenter(target: CardAboutFragment) = CardAboutPresenter()
	}
}
