/*
 * Creates TicketService from a Retrofit the module itself does not provide. It also holds the
 * ticket screen's TicketCity and the optional analytics info passed in at construction.
 */
package ru.zenriza.cinema.ticket.di

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.ticket.model.TicketService
import ru.zenriza.cinema.ticket.presentation.TicketCity

@Module
class TicketModule(
    @JvmField internal val presenterModel: TicketCity,
    @JvmField internal val ticketInfo: AnalyticsScreenInfo?
) {
    companion object {
        @Provides
        @JvmStatic
        fun provideTicketService(retrofit: Retrofit): TicketService {
            return retrofit.create(TicketService::class.java)
        }
    }
}
