/*
 * Supplies the fragment's single presenter field to the MVP library. It creates PhonePresenter
 * from the fragment's presenterModel and assigns the instance back to the presenter property.
 */
package ru.zenriza.cinema.code.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `PhoneFragment$$PresentersBinder` : PresenterBinder<PhoneFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PhoneFragment>> {
        val presenters = ArrayList<PresenterField<in PhoneFragment>>(1)

        presenters.add(PresenterFieldBinder())

        return presenters
    }

    inner class PresenterFieldBinder :
        PresenterField<PhoneFragment>("presenter", null, PhonePresenter::class.java) {
        override fun bind(target: PhoneFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PhonePresenter
        }

        /**
         * Runs during the fragment's base onCreate, so presenterModel must already be assigned.
         */
        override fun providePresenter(delegated: PhoneFragment): MvpPresenter<*> =
            PhonePresenter(delegated.presenterModel)
    }
}
