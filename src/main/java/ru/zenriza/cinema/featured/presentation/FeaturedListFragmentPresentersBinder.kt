/*
 * Binds FeaturedListFragment's featuredListPresenter field for Moxy. Moxy asks the fragment for a
 * presenter only when none is stored under that tag, and otherwise reuses the existing one.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter fields and fill them in.
 */
class `FeaturedListFragment$$PresentersBinder` : PresenterBinder<FeaturedListFragment>() {

	override fun getPresenterFields(): List<PresenterField<in FeaturedListFragment>> {
		val fields = ArrayList<PresenterField<in FeaturedListFragment>>(1)
		fields.add(FeaturedListPresenterField())
		return fields
	}

	inner class FeaturedListPresenterField : PresenterField<FeaturedListFragment>("featuredListPresenter", null, FeaturedListPresenter::class.java) {

		override fun bind(target: FeaturedListFragment, presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException if Moxy passes a presenter of another type.
			target.featuredListPresenter = presenter as FeaturedListPresenter
		}

		/**
		 * The fragment builds the presenter from the models in its arguments.
		 */
		override fun providePresenter(target: FeaturedListFragment) = target.providePresenter()
	}
}
