/*
 * Tells Moxy that PaymentFragment has one presenter field of type PaymentPresenter, under the tag
 * "paymentPresenter". The presenter is built here with PaymentPresenter's no-argument constructor,
 * so nothing from the fragment reaches it at creation. bind casts Moxy's instance back to
 * PaymentPresenter before storing it.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter field and fill it in.
 */
class `PaymentFragment$$PresentersBinder` : PresenterBinder<PaymentFragment>() {

	override fun getPresenterFields(): List<PresenterField<in PaymentFragment>> {
		val fields = ArrayList<PresenterField<in PaymentFragment>>(1)
		fields.add(PaymentPresenterField())
		return fields
	}

	inner class PaymentPresenterField : PresenterField<PaymentFragment>("paymentPresenter", null, PaymentPresenter::class.java) {

		override fun bind(target: PaymentFragment, presenter: MvpPresenter<*>) {
			target.paymentPresenter = presenter as PaymentPresenter
		}

		/**
		 * The new presenter is injected by the fragment's onCreate.
		 */
		override fun providePresenter(target: PaymentFragment) = PaymentPresenter()
	}
}
