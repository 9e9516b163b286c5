/*
 * Tests the tickets tab of the main screen against AppTest's backend, using sales from
 * backend.json added under this device's udid. Each test seeds sales with mySales, opens the tab
 * with ticketTab, then opens a card's order dialog and acts on it through tap, which finds views
 * by their texts. The list refreshes on the TICKET_UPDATE broadcast, which can also carry a sale
 * id and status for an open dialog. The later tests go on to other activities (subsale, bar,
 * calendar and feedback), and one pays a full order and then an additional order before checking
 * the card's details.
 */
package ru.zenriza.cinema.ticket

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.confirm.OrderFlow
import ru.zenriza.cinema.core.model.DeviceIdProvider
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.store.StoreSteps
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.ticket.presentation.TicketContentViewModel
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.bar.presentation.RestaurantPageActivity
import ru.zenriza.cinema.stub.BackendStub
import java.time.Duration

/** The order rules from the start: the tickets tab of the main screen with the stand-in's sales of this device. */
@RunWith(RobolectricTestRunner::class)
class TicketTabTest {

    private val backend = AppTest.backend()
    /**
     * Set by ticketTab or by a test itself; list() and the broadcasts use it, so it must be set
     * before them.
     */
    private lateinit var front: FrontActivity

    @After
    fun stop() = backend.stop()

    /** The data file's sales [ids] as this device's ("my" + id). */
    private fun mySales(vararg ids: String, edit: JsonObject.() -> Unit = {}) {
        // Each call parses the data file again, so the same sale can be added a second time later,
        // as the removal test does.
        val udid = DeviceIdProvider(AppTest.app).getToken()
        JsonParser.parseString(BackendStub.readResource("backend.json")).asJsonObject.getAsJsonArray("sales")
            .map { it.asJsonObject }.filter { it["id"].asString in ids }
            .forEach { backend.addSale(it.apply { addProperty("udid", udid); addProperty("id", "my" + it["id"].asString); edit() }) }
    }

    private fun list() = front.findViewById<RecyclerView>(R.id.ticket_content_list)

    /** Starts the app, selects the tickets tab and waits for [cards] cards. */
    private fun ticketTab(cards: Int) {
        front = AppTest.startFront()
        front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_ticket
        // The wait passes only on the exact count, so an extra or a missing sale fails here.
        assertTrue(AppTest.waitFor { list()?.adapter?.itemCount == cards })
    }

    /**
     * Only a dialog that is showing counts, so a dismissed one contributes no texts.
     */
    private fun dialogTexts() = AppTest.texts(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    /** Taps the visible view showing [text] in the latest dialog (or under [root]). */
    private fun tap(text: String, root: () -> View? = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }) {
        // The text is asserted first, and root is evaluated again for the tap, so the tap reaches
        // whichever dialog is showing at that moment.
        assertTrue(text, AppTest.waitFor { text in AppTest.texts(root()) })
        AppTest.tap(root()!!, text)
    }

    private fun openCard(position: Int) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // fails on !!.
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(AppTest.waitFor { dialogTexts().isNotEmpty() })
    }

    @Test
    fun theTabListsTheDevicesSalesAndRefreshesOnTicketUpdate() {
        mySales("S1", "S3")
        ticketTab(2)
        // The cards show the seance times of S1 and S3 and the film title.
        assertTrue(AppTest.texts(front).containsAll(listOf("2 May, 19:30", "2 May, 12:00", "Северное сияние")))
        mySales("S2")
        // setPackage limits the broadcast to the app's package; S2, added after the first load,
        // appears only once the list is refreshed.
        front.sendBroadcast(Intent("ru.zenriza.cinema.TICKET_UPDATE").setPackage(front.packageName))
        assertTrue(AppTest.waitFor { list().adapter!!.itemCount == 3 })
    }

    @Test
    fun noSalesShowChooseSeanceWhichOpensThePlaybill() {
        front = AppTest.startFront()
        front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_ticket
        assertTrue(AppTest.waitFor { "Choose a seance" in AppTest.texts(front) })
        // The button sits on the tab itself, not in a dialog, so root is the activity's decor
        // view.
        tap("Choose a seance") { front.window.decorView }
        assertEquals(R.id.tab_featured, front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
    }

    @Test
    fun aCardOpensItsOrderWithRowsTotalAndLiveStatus() {
        mySales("S1", "S3")
        ticketTab(2)
        openCard(0)
        val texts = dialogTexts()
        // The approved sale's dialog lists hall, number 7341, status, both seats, the bar item and
        // count, the cinema's name and phone, and Refund, but not Remove the order.
        assertTrue(texts.toString(), texts.containsAll(listOf("Северное сияние", "Hall: VIP", "7341", "Paid",
            "Row 5, seat 7", "Row 5, seat 8", "Попкорн", "Items: 3", "Полярная звезда", "+7 (8152) 40-12-12", "Refund")))
        // The total is 140000 + 35000 = 175000 formatted by CurrencyFormatter.formatPrice;
        // contains is used because the amount sits inside a longer text.
        assertTrue(texts.toString(), texts.any { it.contains(CurrencyFormatter.formatPrice(140000 + 35000)) })
        assertFalse(texts.contains("Remove the order"))
        // This broadcast carries the sale id and status, and the open dialog must show Refunded
        // without being reopened.
        front.sendBroadcast(Intent("ru.zenriza.cinema.TICKET_UPDATE").setPackage(front.packageName)
            .putExtra("sale_id", "myS1").putExtra("sale_status", "refund_issued"))
        assertTrue(AppTest.waitFor { "Refunded" in dialogTexts() })
    }

    @Test
    fun theQrOpensWithTheOrderNumberAndLoadsTheSalesCode() {
        mySales("S1")
        ticketTab(1)
        openCard(0)
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.order_qr).performClick()
        assertTrue(AppTest.waitFor { "Order 7341" in dialogTexts() })
        // The QR code is requested for myS1 with the sale's token tok1.
        assertTrue(AppTest.waitFor { backend.requests.any { it.path == "v2/sale/myS1/qr" && it.query["token"] == "tok1" } })
    }

    @Test
    fun refundingAnApprovedSaleTurnsItRefunded() {
        mySales("S1")
        ticketTab(1)
        openCard(0)
        // The first Refund is on the order dialog; the second confirms it in the dialog that
        // follows.
        tap("Refund")
        tap("Refund")
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { "The order is refunded" in dialogTexts() })
        // The refund reaches the backend as the refund_issued status on the sale.
        assertEquals("refund_issued", backend.saleStatus("myS1"))
        tap("Close")
        // After Close, the card in the list shows Refunded.
        assertTrue(AppTest.waitFor { "Refunded" in AppTest.texts(front) })
    }

    @Test
    fun removingAPassedSaleDropsItFromTheList() {
        mySales("S1", "S3")
        ticketTab(2)
        // Position 1 is the second card, myS3, for which no Refund is offered.
        openCard(1)
        assertFalse(dialogTexts().contains("Refund"))
        tap("Remove the order")
        tap("Remove")
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { "The order is removed" in dialogTexts() })
        tap("Close")
        // Removing the order deletes the sale on the backend, so its status reads null.
        assertEquals(null, backend.saleStatus("myS3"))
        assertTrue(AppTest.waitFor { list().adapter!!.itemCount == 1 })
        // The order comes back: the list, reloaded, shows both again.
        mySales("S3")
        // The sale is added under the same id, myS3, and shows up again once the list is
        // refreshed.
        front.sendBroadcast(Intent("ru.zenriza.cinema.TICKET_UPDATE").setPackage(front.packageName))
        assertTrue(AppTest.waitFor { list().adapter!!.itemCount == 2 })
    }

    @Test
    fun pastItsRefundDeadlineAnApprovedOrderOffersNeitherRefundNorRemovalButTheCalendar() {
        // An activity accepting ACTION_INSERT with a content URI in the default category is
        // registered, so the app finds an activity to start for the calendar.
        val calendar = ComponentName("com.example.calendar", "com.example.calendar.Insert")
        shadowOf(AppTest.app.packageManager).apply {
            addActivityIfNotPresent(calendar)
            addIntentFilterForActivity(calendar, IntentFilter(Intent.ACTION_INSERT).apply { addDataScheme("content"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        // With the deadline set to 1000, the approved order must show neither Refund nor Remove
        // the order.
        mySales("S1") { addProperty("refund_deadline_timestamp", 1000L) }
        ticketTab(1)
        openCard(0)
        assertFalse(dialogTexts().any { it == "Refund" || it == "Remove the order" })
        tap("Add to calendar")
        // nextStartedActivity gives the intent the tap started, whose event title must be the
        // film.
        val event = shadowOf(front).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals("Северное сияние", event.getStringExtra(CalendarContract.Events.TITLE))
    }

    @Test
    fun aRefundedOrderIsMarkedOpensNoQrAndCanBeRemoved() {
        mySales("S4")
        ticketTab(1)
        // The card itself shows S4 as Refunded before the dialog is opened.
        assertTrue("Refunded" in AppTest.texts(front))
        openCard(0)
        val order = ShadowDialog.getLatestDialog()
        order.window!!.decorView.findViewById<View>(R.id.order_qr).performClick()
        // Ten waits whose condition is always true give the QR tap time to act before the test
        // checks that no new dialog replaced the order dialog.
        repeat(10) { AppTest.waitFor(Duration.ofMillis(100)) { true } }
        assertTrue(ShadowDialog.getLatestDialog() === order && "Remove the order" in dialogTexts())
    }

    @Test
    fun withAnAdditionalOrderTheRefundCanTakeItAlone() {
        val udid = DeviceIdProvider(AppTest.app).getToken()
        // The additional order is built inline with its own token and parent_id myS1; it is added
        // as a sale of its own and also inside myS1's subsales array.
        val sub = JsonParser.parseString("""{"udid":"$udid","id":"mySub","token":"subtok","parent_id":"myS1","pin_code":"8001",
            "status":"approved","refund_deadline_timestamp":4102444800,"goods":[],"bar_items":[{"title":"Чай","price":150,"count":2}]}""").asJsonObject
        backend.addSale(sub)
        mySales("S1") { add("subsales", com.google.gson.JsonArray().apply { add(sub) }) }
        ticketTab(1)
        openCard(0)
        assertTrue(dialogTexts().containsAll(listOf("Additional order", "Чай")))
        tap("Refund")
        // Choosing to refund only the additional order must leave the parent sale approved.
        tap("Refund the additional order only")
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { "The order is refunded" in dialogTexts() })
        assertEquals(listOf("refund_issued", "approved"), listOf(backend.saleStatus("mySub"), backend.saleStatus("myS1")))
    }

    @Test
    fun orderMoreOpensTheSubsaleOfTheCinemasGoods() {
        mySales("S1")
        ticketTab(1)
        openCard(0)
        tap("Order more")
        val subsale = AppTest.next<Activity>(front)
        // The subsale activity receives the sale id in its intent extra sale_id.
        assertEquals("myS1", subsale.intent.getStringExtra("sale_id"))
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { "Очки 3D" in AppTest.texts(subsale) })
    }

    @Test
    fun anInHallOrderOrdersMoreFromTheHallBarWhoseBannerOpensTheRestaurantPage() {
        // With state 2 on the sale, Order more leads to the hall bar instead of the goods.
        mySales("S1") { addProperty("state", 2) }
        ticketTab(1)
        openCard(0)
        tap("Order more")
        val bar = AppTest.next<FragmentActivity>(front)
        // The banner text is waited for along with the fragment, because the banner's button is
        // clicked next.
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { StoreSteps.screen(bar) is BarFragment && "Order from the restaurant menu" in AppTest.texts(bar) })
        bar.findViewById<View>(R.id.common_popup_button_action).performClick()
        // The banner's action starts RestaurantPageActivity, read from the component of the next
        // started intent.
        assertEquals(RestaurantPageActivity::class.java.name, shadowOf(bar).nextStartedActivity.component!!.className)
    }

    /** A bought order keeps its seats, goods and bar item; its "Order more", paid, ends on this tab with the additional order. */
    @Test
    fun aPaidOrderMoreEndsOnTheTicketsWhoseDetailsShowIt() {
        // OrderFlow opens a seance's pipeline directly, and seats 2:3 and 2:4 are tapped on its
        // plan.
        val pipeline = OrderFlow.openSeance()
        StoreSteps.tapSeats(pipeline, "2:3", "2:4")
        StoreSteps.next(pipeline)
        StoreSteps.plus(pipeline, "Очки 3D")
        StoreSteps.plus(pipeline, "Плед")
        StoreSteps.next(pipeline)
        StoreSteps.plus(pipeline, "Попкорн")
        StoreSteps.next(pipeline)
        // Submitting the payment page's form completes the order, so the tab then has one card for
        // it.
        OrderFlow.submitForm(OrderFlow.paymentPage(pipeline))
        ticketTab(1)
        openCard(0)
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Row 2, seat 3", "Row 2, seat 4", "Очки 3D", "60 ₽", "Плед", "150 ₽", "Попкорн", "350 ₽")))

        val details = ShadowDialog.getLatestDialog()
        tap("Order more")
        val subsale = AppTest.next<FragmentActivity>(front)
        // The main activity is paused and stopped, as Android does when the subsale covers it.
        AppTest.controller(front).pause().stop()
        // The subsale's goods load before Плед is added; the two next calls pass the bar and the
        // confirmation to reach the payment page.
        AppTest.waitFor(Duration.ofMillis(100)) { "Плед" in AppTest.texts(subsale) }
        StoreSteps.plus(subsale, "Плед")
        StoreSteps.next(subsale)
        StoreSteps.next(subsale)
        val web = OrderFlow.paymentPage(subsale)
        // submitForm's return value is passed to onPageFinished as the loaded page's address,
        // which ends the payment.
        shadowOf(web).webViewClient.onPageFinished(web, OrderFlow.submitForm(web))
        tap("Done")
        assertTrue(subsale.isFinishing)
        // The subsale finishes with result code 1000, which is delivered to the main activity
        // below.
        assertEquals(1000, shadowOf(subsale).resultCode)
        // Back on the main screen as Android returns to it: restarted, the result, resumed.
        AppTest.controller(front).restart()
        shadowOf(front).receiveResult(subsale.intent, 1000, null)
        AppTest.controller(front).resume()
        // Returning with the result closes the details dialog that was open before Order more.
        assertTrue(AppTest.waitFor { !details.isShowing })
        assertEquals(R.id.tab_ticket, front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
        // The restarted tab reloads its orders: the card's details list the additional order.
        assertTrue(AppTest.waitFor { (list().adapter as ModelListAdapter<*, *>).items.map { (it as TicketContentViewModel).detailedViewModel.orders.size } == listOf(2) })
        openCard(0)
        assertTrue(dialogTexts().containsAll(listOf("Additional order", "Плед")))
    }

    @Test
    fun rateTheSeanceOpensTheFeedback() {
        mySales("S3")
        ticketTab(1)
        openCard(0)
        // Rate the seance is offered on the passed order myS3 and opens the feedback activity for
        // that sale.
        tap("Rate the seance")
        val feedback = AppTest.next<Activity>(front)
        assertEquals("myS3", feedback.intent.getStringExtra("sale_id"))
        assertTrue(AppTest.waitFor { "Send" in AppTest.texts(feedback) })
    }
}
