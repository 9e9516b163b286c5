/*
 * Sends screen events to Amplitude by copying every name-value pair into one JSONObject and
 * logging it under the unchanged event name.
 */
package ru.zenriza.cinema.analytics

import com.amplitude.api.AmplitudeClient
import org.json.JSONObject
import ru.zenriza.cinema.core.model.ScreenEventTracker

/**
 * [ScreenEventTracker] implementation with [AmplitudeClient]
 */
class AmplitudeTracker(private val analytics: AmplitudeClient) : ScreenEventTracker() {

    override fun sendEvent(event: String, vararg parameters: Pair<String, Any>) {
        val json = JSONObject()
        // A repeated key keeps only its last value, because JSONObject.put replaces the earlier
        // entry.
        parameters.forEach { (key, value) -> json.put(key, value) }
        analytics.logEvent(event, json)
    }
}
