/*
 * Moxy presenter binder for SubsaleFragment. It declares one presenter field, builds a
 * SubsalePresenter from the fragment's sale id, token and hall flag, and assigns the result back
 * to the fragment's presenter property.
 */
package ru.zenriza.cinema.subsale.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SubsaleFragment$$PresentersBinder` : PresenterBinder<SubsaleFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SubsaleFragment>> =
            mutableListOf(SubsalePresenterField())

    inner class SubsalePresenterField : PresenterField<SubsaleFragment>("presenter", null,
            SubsalePresenter::class.java) {
        override fun bind(presentersContainer: SubsaleFragment?, presenter: MvpPresenter<*>?) {
            presentersContainer!!.presenter = presenter as SubsalePresenter
        }

        // Reads the fragment's lateinit fields, so they must be set before Moxy requests the
        // presenter.
        override fun providePresenter(delegateView: SubsaleFragment?): MvpPresenter<*> =
                SubsalePresenter(delegateView!!.saleId, delegateView.saleToken,
                        delegateView.hallSale)
    }
}
