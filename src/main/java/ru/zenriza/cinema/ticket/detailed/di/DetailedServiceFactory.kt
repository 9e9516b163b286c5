/*
 * Builds the refund API client by having the given Retrofit instance implement DetailedService.
 */
package ru.zenriza.cinema.ticket.detailed.di

import retrofit2.Retrofit
import ru.zenriza.cinema.ticket.detailed.model.DetailedService

object DetailedServiceFactory {
    @JvmStatic
    fun createService(retrofit: Retrofit): DetailedService {
        return retrofit.create(DetailedService::class.java)
    }
}
