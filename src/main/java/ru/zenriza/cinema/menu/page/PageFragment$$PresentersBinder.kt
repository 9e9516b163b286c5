/*
 * Tells Moxy that PageFragment has one presenter field of type PagePresenter, under the tag
 * "presenter". The fragment's own providePresenter creates the instance. bind casts it back before
 * storing it, and that cast throws ClassCastException for any other presenter type.
 */
package ru.zenriza.cinema.menu.page

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter field and fill it in.
 */
class `PageFragment$$PresentersBinder` : PresenterBinder<PageFragment>() {

	override fun getPresenterFields(): List<PresenterField<in PageFragment>> {
		val fields = ArrayList<PresenterField<in PageFragment>>(1)
		fields.add(PresenterBinding())
		return fields
	}

	inner class PresenterBinding : PresenterField<PageFragment>("presenter", null, PagePresenter::class.java) {

		override fun bind(target: PageFragment, presenter: MvpPresenter<*>) {
			target.presenter = presenter as PagePresenter
		}

		override fun providePresenter(target: PageFragment) = target.providePresenter()
	}
}
