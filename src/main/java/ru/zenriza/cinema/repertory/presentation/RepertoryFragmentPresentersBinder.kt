/*
 * Moxy binds RepertoryFragment's presenter field through a one-element list whose
 * PresenterFieldBinding creates a RepertoryPresenter and assigns it to the fragment.
 */
package ru.zenriza.cinema.repertory.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `RepertoryFragment$$PresentersBinder` : PresenterBinder<RepertoryFragment>() {
	override fun getPresenterFields(): List<PresenterField<in RepertoryFragment>> {
		val presenters = ArrayList<PresenterField<in RepertoryFragment>>(1)

		val presenterBinder = PresenterFieldBinding()
		presenters.add(presenterBinder)

		return presenters
	}

	inner class PresenterFieldBinding : PresenterField<RepertoryFragment>(
		"presenter",
		null,
		RepertoryPresenter::class.java,
	) {

		override fun bind(`object`: RepertoryFragment, presenter: MvpPresenter<*>) {
			`object`.presenter = presenter as RepertoryPresenter
		}

		override fun providePresenter(`object`: RepertoryFragment): MvpPresenter<*> {
			// Created with no arguments; its dependencies arrive later through
			// component.inject(presenter) in RepertoryFragment.onCreate.
			return RepertoryPresenter()
		}

	}
}
