/*
 * Lets Moxy find and fill the ticket fragment's single presenter field. When Moxy keeps no
 * presenter for the field, providePresenter builds a new TicketPresenter; bind then casts it and
 * stores it in ticketPresenter.
 */
package ru.zenriza.cinema.ticket.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy uses this binder to find the fragment's presenter fields and fill them in.
 */
class `TicketFragment$$PresentersBinder` : PresenterBinder<TicketFragment>() {

	override fun getPresenterFields(): List<PresenterField<in TicketFragment>> {
		val fields = ArrayList<PresenterField<in TicketFragment>>(1)
		fields.add(TicketPresenterField())
		return fields
	}

	inner class TicketPresenterField : PresenterField<TicketFragment>("ticketPresenter", null, TicketPresenter::class.java) {

		override fun bind(target: TicketFragment, presenter: MvpPresenter<*>) {
			// The cast matches the TicketPresenter class passed to the field above.
			target.ticketPresenter = presenter as TicketPresenter
		}

		/**
		 * The presenter is injected by the fragment's onCreate, after Moxy binds it.
		 */
		override fun providePresenter(target: TicketFragment) = TicketPresenter()
	}
}
