/*
 * Declares the dialog's one presenter field for Moxy, keyed "ticketActionPresenter". The dialog's
 * createPresenter creates the presenter, and bind casts it back to BaseTicketActionPresenter and
 * stores it in the dialog's ticketActionPresenter field.
 */
package ru.zenriza.cinema.ticket.action.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this class by the dialog's name plus "$$PresentersBinder".
class `TicketActionDialog$$PresentersBinder` : PresenterBinder<TicketActionDialog>() {

    override fun getPresenterFields() =
        mutableListOf<PresenterField<in TicketActionDialog>>().apply {
            add(TicketActionPresenterField())
        }

    inner class TicketActionPresenterField : PresenterField<TicketActionDialog>(
        "ticketActionPresenter",
        null,
        BaseTicketActionPresenter::class.java
    ) {

        override fun bind(target: TicketActionDialog, presenter: MvpPresenter<*>) {
            target.ticketActionPresenter = presenter as BaseTicketActionPresenter
        }

        override fun providePresenter(target: TicketActionDialog): MvpPresenter<*> =
            target.createPresenter()
    }
}
