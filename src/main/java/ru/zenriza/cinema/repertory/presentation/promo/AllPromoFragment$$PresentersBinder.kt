/*
 * Describes AllPromoFragment's single presenter field to Moxy. Moxy gets a bare AllPromoPresenter
 * from providePresenter and puts it into the fragment through bind; the list holds only this one
 * field.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Tells Moxy how to fill the presenter field. providePresenter builds it with no dependencies; the
 * fragment's onCreate injects them afterwards.
 */
class `AllPromoFragment$$PresentersBinder`
    : PresenterBinder<AllPromoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in AllPromoFragment>> {
        return listOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<AllPromoFragment>("presenter", null,
            AllPromoPresenter::class.java) {
        override fun bind(viewOrStrategy: AllPromoFragment, presenter: MvpPresenter<*>) {
            // viewOrStrategy is the fragment itself. The cast matches the class passed to the
            // field description above.
            viewOrStrategy.presenter = presenter as AllPromoPresenter
        }

        override fun providePresenter(viewOrStrategy: AllPromoFragment): MvpPresenter<*> {
            return AllPromoPresenter()
        }
    }
}
