/*
 * Tests how TicketPresenter maps sales into ticket cards, without the app's dependency graph. The
 * presenter's endpoint, service and udidRetriever are set by hand, and its private source
 * observable is called by reflection. Two sales from backend.json are copied, tied to this
 * device's udid and renamed, and one of them gets a refund deadline of 1000. They are then added
 * to a BackendStub started for the test instance, and the cards are read from the first emission
 * with a blocking call.
 */
package ru.zenriza.cinema.ticket

import com.google.gson.JsonParser
import com.jakewharton.threetenabp.AndroidThreeTen
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zenriza.cinema.core.di.GsonFactory
import ru.zenriza.cinema.core.di.RetrofitFactory
import ru.zenriza.cinema.core.model.DeviceIdProvider
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.stub.BackendStub
import ru.zenriza.cinema.ticket.di.TicketServiceFactory
import ru.zenriza.cinema.ticket.presentation.TicketContentViewModel
import ru.zenriza.cinema.ticket.presentation.TicketPresenter
import rx.Observable
import rx.schedulers.Schedulers

/** The tickets list as TicketPresenter maps the stand-in's sales of this device (no app graph: presenter fields set by hand). */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class TicketListRulesTest {

    private val backend = BackendStub()
    /**
     * The backend starts when the test instance is created, and stop runs after the test.
     */
    private val endpoint = HttpUrl.get(backend.start())

    @After
    fun stop() = backend.stop()

    @Test
    fun theDevicesSalesAreListedAndRefundIsOfferedOnlyBeforeTheDeadline() {
        val app = RuntimeEnvironment.getApplication()
        // ThreeTen's time-zone data is initialised before the presenter works with dates.
        AndroidThreeTen.init(app)
        val udid = DeviceIdProvider(app).getToken()
        val data = JsonParser.parseString(BackendStub.readResource("backend.json")).asJsonObject
        // deepCopy keeps the added sales separate from the parsed tree; only S1 and S3 pass the
        // filter.
        data.getAsJsonArray("sales").map { it.asJsonObject.deepCopy() }.filter { it["id"].asString in setOf("S1", "S3") }.forEach {
            it.addProperty("udid", udid)
            // The id is renamed before the check below, so that check compares against the new
            // "mine-" prefix.
            it.addProperty("id", "mine-" + it["id"].asString)
            if (it["id"].asString == "mine-S3") it.addProperty("refund_deadline_timestamp", 1000L)
            backend.addSale(it)
        }
        val presenter = TicketPresenter().apply {
            this.endpoint = this@TicketListRulesTest.endpoint
            service = TicketServiceFactory.provide(
                RetrofitFactory.provideRetrofit(OkHttpClient(), this.endpoint, Schedulers.immediate(), GsonFactory.provideGson()))
            udidRetriever = DeviceIdProvider(app)
        }

        // source is private, so it is reached by reflection with isAccessible; renaming that
        // method breaks the test at run time rather than at compile time.
        val source = TicketPresenter::class.java.getDeclaredMethod("source").apply { isAccessible = true }
        // Only the first emitted list is taken, and each card's detailedViewModel holds the fields
        // checked below.
        val cards = (source.invoke(presenter) as Observable<List<TicketContentViewModel>>).toBlocking().first().map { it.detailedViewModel }

        assertEquals(listOf("mine-S1", "mine-S3"), cards.map { it.saleId })
        assertEquals(listOf(TicketStatus.APPROVED, TicketStatus.SEANCE_PASSED), cards.map { it.status })
        // Refund is offered for mine-S1 and not for mine-S3, whose deadline was set to 1000.
        assertEquals(listOf(true, false), cards.map { it.refund })
        // The expected QR address appends v2/ directly to the endpoint string, so it relies on
        // that string ending with a slash; the token is taken from the sale's data.
        assertEquals("${endpoint}v2/sale/mine-S1/qr?token=tok1", cards[0].qrViewModel.qrCode)
    }
}
