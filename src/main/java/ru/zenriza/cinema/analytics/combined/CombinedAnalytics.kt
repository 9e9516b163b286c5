/*
 * Gives SenderHolder a single tracker that fans every event out to a Firebase tracker and an
 * Amplitude tracker, both built once from the given context and Amplitude key when this holder is
 * constructed.
 */
package ru.zenriza.cinema.analytics.combined

import android.content.Context
import com.amplitude.api.Amplitude
import com.google.firebase.analytics.FirebaseAnalytics
import ru.zenriza.cinema.analytics.AmplitudeTracker
import ru.zenriza.cinema.analytics.FirebaseTracker
import ru.zenriza.cinema.core.di.SenderHolder
import ru.zenriza.cinema.core.model.ScreenEventTracker

/**
 * Combined analytics with [FirebaseTracker] and [AmplitudeTracker].
 */
class CombinedAnalytics(context: Context, amplitudeKey: String) : SenderHolder(
  object : ScreenEventTracker() {

    private val trackers = arrayOf(
        FirebaseTracker(FirebaseAnalytics.getInstance(context)),
        // Offline: Amplitude keeps the events in its local store and uploads nothing.
        AmplitudeTracker(Amplitude.getInstance().initialize(context, amplitudeKey).setOffline(true))
    )

    override fun sendEvent(event: String, vararg parameters: Pair<String, Any>) {
      // The parameters are spread back into each call, and Firebase always receives the event
      // before Amplitude.
      trackers.forEach { tracker -> tracker.sendEvent(event, *parameters) }
    }
  }
)
