/*
 * Builds the FeaturedService implementation from a Retrofit instance the caller supplies.
 */
package ru.zenriza.cinema.featured.di

import retrofit2.Retrofit
import ru.zenriza.cinema.featured.model.FeaturedService

internal object FeaturedServiceFactory {

    @JvmStatic
    fun create(retrofit: Retrofit): FeaturedService =
        retrofit.create(FeaturedService::class.java)
}
