/*
 * Describes CinemaInfoFragment's one presenter field to Moxy. Moxy calls providePresenter to
 * create the instance and bind to assign it; listOf gives a read-only list with that single entry.
 */
package ru.zenriza.cinema.repertory.presentation.info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Tells Moxy how to fill the presenter field. providePresenter builds it with no dependencies; the
 * fragment's onCreate injects them afterwards.
 */
class `CinemaInfoFragment$$PresentersBinder`
    : PresenterBinder<CinemaInfoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in CinemaInfoFragment>> {
        return listOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<CinemaInfoFragment>("presenter", null,
            CinemaInfoPresenter::class.java) {
        override fun bind(viewOrStrategy: CinemaInfoFragment, presenter: MvpPresenter<*>) {
            // viewOrStrategy is the fragment itself. The cast assumes the presenter is the one
            // this field provided.
            viewOrStrategy.presenter = presenter as CinemaInfoPresenter
        }

        override fun providePresenter(viewOrStrategy: CinemaInfoFragment): MvpPresenter<*> {
            return CinemaInfoPresenter()
        }
    }
}
