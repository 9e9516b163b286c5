/*
 * Dagger module for the release card. It supplies the ReleasePresenterModel passed in at
 * construction and a ReleaseCardService built from Retrofit. It also supplies a
 * SubscriptionStorage kept in a private shared preferences file.
 */
package ru.zenriza.cinema.release.card.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Provides
import retrofit2.Retrofit
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.release.card.model.ReleaseCardService
import ru.zenriza.cinema.release.card.model.SubscriptionStorage
import ru.zenriza.cinema.release.card.model.SubscriptionStorageImpl
import ru.zenriza.cinema.release.card.presentation.ReleasePresenterModel

class ReleaseCardModelModule(
    val presenterModel: ReleasePresenterModel,
    val analyticsScreenInfo: AnalyticsScreenInfo
) {

    @Provides
    fun provideReleasePresenterModel(): ReleasePresenterModel {
        return presenterModel
    }

    companion object {

        @Provides @JvmStatic
        fun provideReleaseCardService(retrofit: Retrofit): ReleaseCardService {
            return retrofit.create(ReleaseCardService::class.java)
        }

        @Provides @JvmStatic
        fun provideSubscriptionStorage(context: Context): SubscriptionStorage {
            // The file name "default" must stay the same, or subscriptions saved earlier are no
            // longer found.
            val preferences: SharedPreferences = context.getSharedPreferences(
                "default", Context.MODE_PRIVATE
            )
            return SubscriptionStorageImpl(preferences)
        }
    }
}
