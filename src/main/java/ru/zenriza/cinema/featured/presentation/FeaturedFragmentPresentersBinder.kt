/*
 * Binds FeaturedFragment's featuredPresenter field for Moxy. The field name doubles as the tag
 * under which Moxy keeps the presenter, so a recreated fragment receives the same one through
 * bind.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter fields and fill them in.
 */
class `FeaturedFragment$$PresentersBinder` : PresenterBinder<FeaturedFragment>() {

	override fun getPresenterFields(): List<PresenterField<in FeaturedFragment>> {
		val fields = ArrayList<PresenterField<in FeaturedFragment>>(1)
		fields.add(FeaturedPresenterField())
		return fields
	}

	inner class FeaturedPresenterField : PresenterField<FeaturedFragment>("featuredPresenter", null, FeaturedPresenter::class.java) {

		override fun bind(target: FeaturedFragment, presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException if Moxy passes any other presenter type.
			target.featuredPresenter = presenter as FeaturedPresenter
		}

		/**
		 * The fragment builds the presenter from the models in its arguments.
		 */
		override fun providePresenter(target: FeaturedFragment) = target.providePresenter()
	}
}
