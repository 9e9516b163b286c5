/*
 * Describes PromoInfoFragment's one presenter field to Moxy. providePresenter builds a
 * PromoInfoPresenter, bind writes it into the fragment, and listOf returns this single field
 * description read-only.
 */
package ru.zenriza.cinema.repertory.presentation.promo.promo_info

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Tells Moxy how to fill the presenter field. providePresenter builds it with no dependencies; the
 * fragment's onCreate injects them afterwards.
 */
class `PromoInfoFragment$$PresentersBinder`
    : PresenterBinder<PromoInfoFragment>() {

    override fun getPresenterFields(): List<PresenterField<in PromoInfoFragment>> {
        return listOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<PromoInfoFragment>("presenter", null,
            PromoInfoPresenter::class.java) {
        override fun bind(viewOrStrategy: PromoInfoFragment, presenter: MvpPresenter<*>) {
            // viewOrStrategy is the fragment. The cast relies on the presenter coming from
            // providePresenter below.
            viewOrStrategy.presenter = presenter as PromoInfoPresenter
        }

        override fun providePresenter(viewOrStrategy: PromoInfoFragment): MvpPresenter<*> {
            return PromoInfoPresenter()
        }
    }
}
