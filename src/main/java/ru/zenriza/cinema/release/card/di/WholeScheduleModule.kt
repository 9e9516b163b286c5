/*
 * Dagger module for the whole-schedule screen. It hands out the presenter link and presenter model
 * supplied by whoever builds the component, and creates a ReleaseCardService from Retrofit.
 */
package ru.zenriza.cinema.release.card.di

import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.release.card.model.ReleaseCardService
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterLink
import ru.zenriza.cinema.release.card.presentation.WholeSchedulePresenterModel

class WholeScheduleModule(
    val presenterLink: ReleasePresenterLink,
    val presenterModel: WholeSchedulePresenterModel,
    val analyticsScreenInfo: AnalyticsScreenInfo
) {

    /**
     * Returns the same instance given to the constructor on every call; nothing new is built here.
     */
    @Provides
    fun provideReleasePresenterLink(): ReleasePresenterLink {
        return presenterLink
    }

    @Provides
    fun provideWholeSchedulePresenterModel(): WholeSchedulePresenterModel {
        return presenterModel
    }

    companion object {

        /**
         * Static, so no module instance is needed to build the service.
         */
        @Provides @JvmStatic
        fun provideReleaseCardService(retrofit: Retrofit): ReleaseCardService {
            return retrofit.create(ReleaseCardService::class.java)
        }

    }
}
