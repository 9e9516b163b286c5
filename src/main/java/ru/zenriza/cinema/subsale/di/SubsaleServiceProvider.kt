/*
 * Creates the subsale HTTP service from the supplied Retrofit instance, so its calls use that
 * client's configuration.
 */
package ru.zenriza.cinema.subsale.di

import retrofit2.Retrofit

import ru.zenriza.cinema.subsale.model.SubsaleService

object SubsaleServiceProvider {
    @JvmStatic
    fun provideSubsaleService(retrofit: Retrofit): SubsaleService = retrofit.create(SubsaleService::class.java)
}
