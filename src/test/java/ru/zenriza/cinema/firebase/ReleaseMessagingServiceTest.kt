/*
 * Feeds data-only RemoteMessages to a freshly created ReleaseMessagingService and checks what it
 * posts. The notification's channel follows the message's "type", and the intent behind its tap
 * decides where the app opens; a "sale" message instead sends a TICKET_UPDATE broadcast and posts
 * nothing. Notifications are read from Robolectric's shadow NotificationManager.
 */
package ru.zenriza.cinema.firebase

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReleaseMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds and creates a new service; the Bundle's string entries become the message's
     * data.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(ReleaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    /**
     * single() fails unless exactly one notification was posted.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

    @Test
    fun releasePushOpensTheFilmCardOnTheReleaseChannel() {
        receive("title" to "Dune is on", "type" to "release_subscription", "release_id" to "7")

        val notification = posted()
        assertEquals("release_subscription", notification.channelId)
        // savedIntent is the Intent the notification's PendingIntent was made from.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("ru.zenriza.cinema.RELEASE", tap.action)
        assertEquals("7", tap.getStringExtra("release_id"))
        // The RELEASE action is resolved through the manifest to SplashActivity, so a tap enters
        // the app through the splash screen with the release id attached.
        assertEquals("ru.zenriza.cinema.splash.presentation.SplashActivity",
            app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
    }

    @Test
    fun ticketPushOpensTheTicketsTabOnTheSeanceChannel() {
        receive("title" to "Seance in an hour", "type" to "seance_soon")

        val notification = posted()
        assertEquals("seance_soon", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The MAIN action with SELECTED_SCREEN "ticket" is the same extra FrontTest uses to open
        // the front on the tickets tab.
        assertEquals(Intent.ACTION_MAIN, tap.action)
        assertEquals("ticket", tap.getStringExtra("SELECTED_SCREEN"))
    }

    @Test
    fun feedbackPushWithoutItsSaleOpensNothing() {
        receive("title" to "Rate the seance", "type" to "feedback")

        assertEquals("feedback", posted().channelId)
        // A feedback push without a sale id is still posted, but it has no content intent.
        assertNull(posted().contentIntent)
    }

    @Test
    fun silentSalePushReachesTheTicketUpdateReceiver() {
        val received = mutableListOf<Pair<String?, String?>>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.getStringExtra("sale_id") to intent.getStringExtra("sale_status")
            }
        }, IntentFilter("ru.zenriza.cinema.TICKET_UPDATE"))

        receive("type" to "sale", "sale_id" to "9001", "sale_status" to "approved")
        // The broadcast is delivered through the main looper, so idling it runs the receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("9001" to "approved"), received)
        // A silent sale push posts no notification at all.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
