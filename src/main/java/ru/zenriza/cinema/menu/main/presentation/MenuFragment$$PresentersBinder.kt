/*
 * Tells Moxy that MenuFragment has one presenter field of type MenuPresenter, under the tag
 * "presenter". The fragment's own providePresenter creates the instance. bind casts it back before
 * storing it, and that cast throws ClassCastException if any other presenter type arrives.
 */
package ru.zenriza.cinema.menu.main.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter field and fill it in.
 */
class `MenuFragment$$PresentersBinder` : PresenterBinder<MenuFragment>() {

	override fun getPresenterFields(): List<PresenterField<in MenuFragment>> {
		val fields = ArrayList<PresenterField<in MenuFragment>>(1)
		fields.add(PresenterBinding())
		return fields
	}

	inner class PresenterBinding : PresenterField<MenuFragment>("presenter", null, MenuPresenter::class.java) {

		override fun bind(target: MenuFragment, presenter: MvpPresenter<*>) {
			target.presenter = presenter as MenuPresenter
		}

		override fun providePresenter(target: MenuFragment) = target.providePresenter()
	}
}
