/*
 * Records release subscriptions by id and checks them, as deferred Rx results.
 */
package ru.zenriza.cinema.release.card.model

import rx.Completable
import rx.Single

interface SubscriptionStorage {

    fun subscribe(releaseId: String): Completable

    fun isSubscribed(releaseId: String): Single<Boolean>

}
