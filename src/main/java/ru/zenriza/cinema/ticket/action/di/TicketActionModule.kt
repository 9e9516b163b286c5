/*
 * Supplies the ticket action graph: a TicketActionService created from the Retrofit that the
 * component receives, and the TicketActionPresenterModel passed in at construction, which
 * TicketActionDialog builds from its arguments.
 */
package ru.zenriza.cinema.ticket.action.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.ticket.action.model.TicketActionService
import ru.zenriza.cinema.ticket.action.presentation.TicketActionPresenterModel

@Module
class TicketActionModule(
    @JvmField val presenterModel: TicketActionPresenterModel
) {
    companion object {
        @Provides
        @JvmStatic
        fun provideTicketActionService(retrofit: Retrofit): TicketActionService {
            return retrofit.create(TicketActionService::class.java)
        }
    }

    @Provides
    internal fun providePresenterModel() = presenterModel
}
