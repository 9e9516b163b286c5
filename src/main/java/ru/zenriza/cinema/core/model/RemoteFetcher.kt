/*
 * Contract for an activity-bound fetch taking a cache duration and a completion callback.
 */
package ru.zenriza.cinema.core.model

import android.app.Activity

interface RemoteFetcher {

  fun fetch(activity: Activity, cacheDuration: Long, onFetchComplete: () -> Unit)
}
