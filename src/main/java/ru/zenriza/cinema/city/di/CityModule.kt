/*
 * Holds a presenter model and builds the Retrofit-backed city service from a shared Retrofit
 * instance.
 */
package ru.zenriza.cinema.city.di

import retrofit2.Retrofit

import ru.zenriza.cinema.city.model.CityService
import ru.zenriza.cinema.city.presentation.PresenterModel

class CityModule(val presenterModel: PresenterModel) {
    companion object {
        /**
         * Static for Java callers, so no module instance is needed.
         */
        @JvmStatic
        fun provideCityService(retrofit: Retrofit): CityService =
                retrofit.create(CityService::class.java)
    }
}
