/*
 * Supplies Moxy with the fragment's single presenter field: it builds a BarPresenter from the
 * fragment's analytics screen info and assigns the resulting presenter back to the fragment's
 * presenter property.
 */
package ru.zenriza.cinema.store.bar.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BarFragment$$PresentersBinder` : PresenterBinder<BarFragment>() {

    inner class BarPresenterField : PresenterField<BarFragment>(
        "presenter",
        null,
        BarPresenter::class.java
    ) {
        override fun bind(view: BarFragment, presenter: MvpPresenter<*>) {
            view.presenter = presenter as BarPresenter
        }

        override fun providePresenter(view: BarFragment): MvpPresenter<*> =
            BarPresenter(view.analyticsScreenInfo)
    }

    override fun getPresenterFields(): MutableList<PresenterField<in BarFragment>> =
        mutableListOf(BarPresenterField())
}
