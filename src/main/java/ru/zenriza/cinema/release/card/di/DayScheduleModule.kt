/*
 * Dagger module for a day schedule: it hands out the ReleaseScheduleLink given at construction and
 * builds a ReleaseCardService from the graph's Retrofit.
 */
package ru.zenriza.cinema.release.card.di

import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.release.card.model.ReleaseCardService
import ru.zenriza.cinema.release.card.presentation.ReleaseScheduleLink

class DayScheduleModule(
    val presenterLink: ReleaseScheduleLink
) {

    @Provides
    fun provideReleaseScheduleLink(): ReleaseScheduleLink {
        return presenterLink
    }

    companion object {

        /**
         * A static companion provider, so Dagger can call it without the module instance.
         */
        @Provides @JvmStatic
        fun provideReleaseCardService(retrofit: Retrofit): ReleaseCardService {
            return retrofit.create(ReleaseCardService::class.java)
        }
    }
}
