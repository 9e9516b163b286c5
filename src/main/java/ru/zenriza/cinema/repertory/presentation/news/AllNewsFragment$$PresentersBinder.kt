/*
 * Describes AllNewsFragment's single presenter field to Moxy. providePresenter creates the
 * AllNewsPresenter and bind stores it; listOf returns a read-only one-entry list.
 */
package ru.zenriza.cinema.repertory.presentation.news

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Tells Moxy how to fill the presenter field. providePresenter builds it with no dependencies; the
 * fragment's onCreate injects them afterwards.
 */
class `AllNewsFragment$$PresentersBinder`
    : PresenterBinder<AllNewsFragment>() {

    override fun getPresenterFields(): List<PresenterField<in AllNewsFragment>> {
        return listOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<AllNewsFragment>("presenter", null,
            AllNewsPresenter::class.java) {
        override fun bind(viewOrStrategy: AllNewsFragment, presenter: MvpPresenter<*>) {
            // viewOrStrategy is the fragment. The cast holds as long as Moxy passes the presenter
            // this field provided.
            viewOrStrategy.presenter = presenter as AllNewsPresenter
        }

        override fun providePresenter(viewOrStrategy: AllNewsFragment): MvpPresenter<*> {
            return AllNewsPresenter()
        }
    }
}
