/*
 * Keeps subscribed release ids as one string set in shared preferences. Both methods read that set
 * only when their Rx source is subscribed to.
 */
package ru.zenriza.cinema.release.card.model

import android.content.SharedPreferences
import rx.Completable
import rx.Single
import java.util.concurrent.Callable

class SubscriptionStorageImpl(private val preferences: SharedPreferences) : SubscriptionStorage {

    override fun subscribe(releaseId: String): Completable {
        return Completable.fromCallable(Callable {
            // Copies the stored set before adding, because the set from getStringSet must not be
            // changed in place.
            val subscribeReleases: MutableSet<String> = subscribedReleases.toMutableSet()
            subscribeReleases.add(releaseId)

            // commit writes synchronously on the subscribing thread; Completable ignores the
            // returned boolean.
            preferences.edit()
                    .putStringSet(PREF_SUBSCRIBED_FOR_SALE_START_RELEASED, subscribeReleases)
                    .commit()
        });
    }

    override fun isSubscribed(releaseId: String): Single<Boolean> {
        return Single.fromCallable(Callable { subscribedReleases.contains(releaseId) })
    }

    private val subscribedReleases: Set<String>
        get() = preferences.getStringSet(PREF_SUBSCRIBED_FOR_SALE_START_RELEASED, emptySet())!!

    companion object {
        private const val PREF_SUBSCRIBED_FOR_SALE_START_RELEASED = "subscribed_for_sale_start_released"
    }
}
