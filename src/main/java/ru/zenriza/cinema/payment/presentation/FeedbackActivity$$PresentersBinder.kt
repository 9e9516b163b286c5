/*
 * Binds the single presenter of FeedbackActivity for Moxy. Its one field entry is keyed by the
 * name feedbackPresenter, creates a new FeedbackPresenter with no arguments and assigns it to the
 * activity's property.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FeedbackActivity$$PresentersBinder` : PresenterBinder<FeedbackActivity>() {

    override fun getPresenterFields(): List<PresenterField<in FeedbackActivity>> {
        val list = ArrayList<PresenterField<in FeedbackActivity>>(1)
        list.add(FeedbackPresenterField())
        return list
    }

    inner class FeedbackPresenterField :
        PresenterField<FeedbackActivity>("feedbackPresenter", null, FeedbackPresenter::class.java) {

        override fun bind(target: FeedbackActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter for this field being the FeedbackPresenter that
            // providePresenter creates.
            target.feedbackPresenter = presenter as FeedbackPresenter
        }

        override fun providePresenter(delegated: FeedbackActivity): MvpPresenter<*> {
            return FeedbackPresenter()
        }
    }
}
