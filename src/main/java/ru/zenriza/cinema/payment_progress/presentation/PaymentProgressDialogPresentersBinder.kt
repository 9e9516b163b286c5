/*
 * Tells Moxy that PaymentProgressDialog has one presenter field of type PaymentProgressPresenter,
 * under the tag "presenter". The presenter comes from getPresenter on the dialog's component; in
 * DaggerPaymentProgressComponent, that call makes a new presenter each time but shares one
 * presenter model. bind casts the instance back before storing it.
 */
package ru.zenriza.cinema.payment_progress.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the dialog's presenter field and fill it in.
 */
class `PaymentProgressDialog$$PresentersBinder` : PresenterBinder<PaymentProgressDialog>() {

	override fun getPresenterFields(): List<PresenterField<in PaymentProgressDialog>> {
		val fields = ArrayList<PresenterField<in PaymentProgressDialog>>(1)
		fields.add(PaymentProgressPresenterField())
		return fields
	}

	inner class PaymentProgressPresenterField : PresenterField<PaymentProgressDialog>("presenter", null, PaymentProgressPresenter::class.java) {

		override fun bind(target: PaymentProgressDialog, presenter: MvpPresenter<*>) {
			target.presenter = presenter as PaymentProgressPresenter
		}

		/**
		 * The component is built in onAttach, before Moxy asks for the presenter.
		 */
		override fun providePresenter(target: PaymentProgressDialog) = target.component.getPresenter()
	}
}
