/*
 * Tests push handling with the app running against AppTest's backend. receive builds
 * ReleaseMessagingService through Robolectric and passes it a RemoteMessage whose data bundle
 * holds the given pairs. mySale adds sale S1 to the backend as this device's sale, renamed myS1.
 * The tests cover the token registered at start, the notification posted for a ticket push and
 * what tapping it opens, and a sale push changing the status shown in an open order dialog.
 */
package ru.zenriza.cinema.ticket

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.core.di.PreferencesModule
import ru.zenriza.cinema.core.model.DeviceIdProvider
import ru.zenriza.cinema.firebase.InstanceIdStandIn
import ru.zenriza.cinema.firebase.ReleaseMessagingService
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.stub.BackendStub

/** Pushes with the running app: the subscription at start, a ticket push's tap, a sale push reaching the open order. */
@RunWith(RobolectricTestRunner::class)
class TicketPushTest {

    private val backend = AppTest.backend()
    /**
     * The udid comes from DeviceIdProvider for the app; the sales and the push registration are
     * matched by this value.
     */
    private val udid = DeviceIdProvider(AppTest.app).getToken()

    @After
    fun stop() = backend.stop()

    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(ReleaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    private fun mySale() = JsonParser.parseString(BackendStub.readResource("backend.json")).asJsonObject
        .getAsJsonArray("sales").map { it.asJsonObject }.first { it["id"].asString == "S1" }
        .let { backend.addSale(it.apply { addProperty("udid", udid); addProperty("id", "myS1") }) }

    private fun list(front: Activity) = front.findViewById<RecyclerView>(R.id.ticket_content_list)

    @Test
    fun startingTheAppLeavesTheStandInHoldingTheDevicesToken() {
        AppTest.startFront()
        // Passes once the backend's registration for this udid equals InstanceIdStandIn.token,
        // which the start must have sent.
        assertTrue(AppTest.waitFor { backend.registrationOf(udid) == InstanceIdStandIn.token })
    }

    @Test
    fun aTicketPushsTapOpensTheTicketsTab() {
        mySale()
        // subscribe() starts the save of the city.
        PreferencesModule.createPreferenceStore(AppTest.app).saveCity(City(1, "Северогорск", false)).subscribe()
        // commit writes synchronously, so the flag is stored before the push arrives.
        AppTest.app.getSharedPreferences("default", 0).edit().putBoolean("LOGIN_WAS_SHOWN", true).commit()
        receive("title" to "Seance in an hour", "type" to "seance_soon")
        // single() fails the test unless exactly one notification was posted; the notification's
        // content intent gives back the Intent it wraps.
        val tap = shadowOf(shadowOf(AppTest.app.getSystemService(NotificationManager::class.java))
            .allNotifications.single().contentIntent).savedIntent
        // The activity class is resolved from the tap's intent as the package manager resolves it,
        // instead of being named in the test.
        val type = Class.forName(AppTest.app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name) as Class<Activity>
        // The activity started by the tap leads on to FrontActivity, which AppTest.next returns.
        val front = AppTest.next<FrontActivity>(Robolectric.buildActivity(type, tap).setup().get())
        assertEquals(R.id.tab_ticket, front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
        // One card, for myS1.
        assertTrue(AppTest.waitFor { list(front)?.adapter?.itemCount == 1 })
    }

    @Test
    fun aSalePushUpdatesTheOpenOrdersStatus() {
        mySale()
        val front = AppTest.startFront()
        front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_ticket
        assertTrue(AppTest.waitFor { list(front)?.adapter?.itemCount == 1 })
        // Tapping the first card opens the order dialog, whose texts order reads from the latest
        // dialog.
        list(front).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val order = { AppTest.texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        assertTrue(AppTest.waitFor { "Paid" in order() })
        // The sale push names myS1 and its new status, and the dialog that is already open must
        // change from Paid to Refunded without being reopened.
        receive("type" to "sale", "sale_id" to "myS1", "sale_status" to "refund_issued")
        assertTrue(AppTest.waitFor { "Refunded" in order() })
    }
}
