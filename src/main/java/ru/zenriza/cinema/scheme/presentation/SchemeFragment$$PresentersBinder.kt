/*
 * Connects SchemeFragment to Moxy. It lists one presenter field, creates SchemePresenter from
 * links held on the fragment and writes the bound instance back into fragment.schemePresenter.
 */
package ru.zenriza.cinema.scheme.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its generated class name.
class `SchemeFragment$$PresentersBinder` : PresenterBinder<SchemeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SchemeFragment>> {
        return mutableListOf(
            SchemePresenterField()
        )
    }

    inner class SchemePresenterField :
        PresenterField<SchemeFragment>("schemePresenter", null, SchemePresenter::class.java) {

        override fun bind(fragment: SchemeFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type throws ClassCastException here.
            fragment.schemePresenter = presenter as SchemePresenter
        }

        /**
         * presenterLink, viewLink and analyticsScreenInfo are read when Moxy asks for a presenter,
         * so the fragment must have them set before that point.
         */
        override fun providePresenter(fragment: SchemeFragment): MvpPresenter<*> {
            val presenterLink = fragment.presenterLink
            val viewLink = fragment.viewLink
            val analyticsScreenInfo = fragment.analyticsScreenInfo
            return SchemePresenter(presenterLink, viewLink, analyticsScreenInfo)
        }
    }
}
