/*
 * Sends screen events to Firebase Analytics, turning each parameter into a Bundle entry chosen by
 * its type and replacing spaces in the event name with underscores.
 */
package ru.zenriza.cinema.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ru.zenriza.cinema.core.model.ScreenEventTracker

/**
 * [ScreenEventTracker] implementation with [FirebaseAnalytics]
 */
class FirebaseTracker(private val analytics: FirebaseAnalytics) : ScreenEventTracker() {

    override fun sendEvent(event: String, vararg parameters: Pair<String, Any>) {
        val params = Bundle()

        // Int and Long become longs and Float and Double become doubles; anything else, such as a
        // Boolean, is stored as its toString text.
        parameters.forEach { (key, value) ->
            when (value) {
                is Int -> params.putLong(key, value.toLong())
                is Long -> params.putLong(key, value)
                is Float -> params.putDouble(key, value.toDouble())
                is Double -> params.putDouble(key, value)
                else -> {
                    val valueString = value.toString()
                    val trimValue = when {
                        // Text longer than 100 characters is cut to 97 plus "...", so a
                        // 150-character title is stored as exactly 100 characters.
                        valueString.length > 100 -> valueString.take(97) + "..."
                        else -> valueString
                    }
                    params.putString(key, trimValue)
                }
            }
        }

        // An event called "Movie Opened" is logged as "Movie_Opened".
        analytics.logEvent(event.replace(" ", SPACE_IN_EVENT_ALTERNATIVE), params)
    }

    companion object {
        private const val SPACE_IN_EVENT_ALTERNATIVE = "_"
    }
}
