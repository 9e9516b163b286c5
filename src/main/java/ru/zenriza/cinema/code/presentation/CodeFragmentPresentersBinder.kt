/*
 * Binds CodeFragment's presenter field for Moxy: a single field, tagged "presenter" and typed
 * CodePresenter.
 */
package ru.zenriza.cinema.code.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Exposes the single presenter field to Moxy; the presenter comes from the fragment's
 * providePresenter.
 */
open class `CodeFragment$$PresentersBinder` : PresenterBinder<CodeFragment>() {
    override fun getPresenterFields(): List<PresenterField<in CodeFragment>> {
        val presenters = ArrayList<PresenterField<in CodeFragment>>(1)

        presenters.add(PresenterFieldBinder())

        return presenters
    }

    inner class PresenterFieldBinder :
        PresenterField<CodeFragment>("presenter", null, CodePresenter::class.java) {
        override fun bind(target: CodeFragment, presenter: MvpPresenter<*>) {
            // Receives the presenter Moxy kept or just created; the cast throws ClassCastException
            // for any other type.
            target.presenter = presenter as CodePresenter
        }

        /**
         * Moxy calls this only when it holds no presenter under the tag, so a recreated fragment
         * gets the existing one through bind instead.
         */
        override fun providePresenter(delegated: CodeFragment): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
