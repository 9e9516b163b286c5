package ru.zenriza.cinema.ticket.action.di

import dagger.Component
import ru.zenriza.cinema.core.di.ScreenComponent
import ru.zenriza.cinema.ticket.action.presentation.BaseTicketActionPresenter
import ru.zenriza.cinema.ticket.action.presentation.TicketActionDialog

/**
 * The Retrofit used by TicketActionModule must come from ScreenComponent, since the module does not
 * provide it.
 */
@Component(
    dependencies = [ScreenComponent::class],
    modules = [TicketActionModule::class]
)
interface TicketActionComponent {

    fun injectPresenter(presenter: BaseTicketActionPresenter)

    fun injectDialog(dialog: TicketActionDialog)
}
