/*
 * Triggers a remote config fetch with a cache duration of 3600 seconds, ignoring the completion
 * callback.
 */
package ru.zenriza.cinema.core.model

import android.app.Activity
import java.util.concurrent.TimeUnit

class RemoteConfigUpdater(private val remoteFetcher: RemoteFetcher) {

  companion object {
    private val cacheDuration = TimeUnit.HOURS.toSeconds(1)
  }

  fun refreshConfig(activity: Activity) {
    remoteFetcher.fetch(activity, cacheDuration) {}
  }
}
