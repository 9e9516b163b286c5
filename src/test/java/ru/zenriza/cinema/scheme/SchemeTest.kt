/*
 * Exercises the seat plan of PaymentPipelineActivity: picking and unpicking seats, the ticket
 * limit, ticket types, and switching to a nearby seance. openScheme starts the pipeline on the
 * scheme screen for a seance and waits until the seat table has children. seats and seat find seat
 * views by tags in row:place form. Every tap goes through tap(), which waits once after the click,
 * and summary reads the count and total. Backend state, such as a sale already holding a seat, is
 * set up before the activity opens.
 */
package ru.zenriza.cinema.scheme

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentPipelineActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SchemeTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    /** The pipeline as a banner's seat link opens it (RepertoryNavigatorImpl.openRepertoryInfo), with the hall drawn. */
    private fun openScheme(seanceId: String = "7001"): PaymentPipelineActivity {
        // The component is named by its class-name string, and SELECTED_SCREEN is set to scheme to
        // ask for the seat plan.
        val intent = Intent().setComponent(ComponentName(AppTest.app, "ru.zenriza.cinema.Payment")).putExtra("seance_id", seanceId).putExtra("SELECTED_SCREEN", "scheme")
        val pipeline = Robolectric.buildActivity(PaymentPipelineActivity::class.java, intent).setup().get()
        // An empty table means the plan has not loaded yet.
        AppTest.waitFor(Duration.ofMillis(100)) { seats(pipeline).isNotEmpty() }
        return pipeline
    }

    private fun seats(pipeline: PaymentPipelineActivity) =
        pipeline.findViewById<ViewGroup>(R.id.scheme_table)?.let { table -> (0 until table.childCount).map { table.getChildAt(it) } }.orEmpty()

    /**
     * Seat views are tagged row:place, such as 1:3, and first throws if no view has that tag.
     */
    private fun seat(pipeline: PaymentPipelineActivity, id: String) = seats(pipeline).first { it.tag == id }

    private fun tap(view: View) {
        view.performClick()
        // The condition is always true, so this wait can never be what fails; it runs after every
        // click so each assertion reads the state that follows waitFor.
        AppTest.waitFor(Duration.ofMillis(100)) { true }
    }

    /**
     * Each view's texts are joined into one string, giving a count and a total such as 2 and 540.
     */
    private fun summary(pipeline: PaymentPipelineActivity) = listOf(R.id.common_payment_ticket_count, R.id.common_payment_summary_price)
        .map { AppTest.texts(pipeline.findViewById<View>(it)).joinToString() }

    @Test
    fun pickingSeatsShowsTheirCountAndTheDiscountedTotalAndATakenSeatCantBePicked() {
        // An approved sale of row 1, place 3 for seance 7001 makes seat 1:3 taken before the plan
        // loads.
        backend.addSale(JsonParser.parseString("""{"id":"s9","status":"approved","seance":{"id":"7001"},"seats":[{"row":"1","places":["3"]}]}""").asJsonObject)
        val pipeline = openScheme()
        // The plan's load of seance 7001 is the last request made before the assertions.
        assertEquals("v2/seance/7001", backend.requests.last().path)
        assertFalse(seat(pipeline, "1:3").isEnabled)
        tap(seat(pipeline, "1:1"))
        tap(seat(pipeline, "1:2"))
        // 300 less 10 %, above the discount's minimum of 250.
        assertEquals(listOf("2", "540"), summary(pipeline))
        tap(seat(pipeline, "1:2"))
        // With one seat left, the total is a single discounted 270.
        assertEquals(listOf("1", "270"), summary(pipeline))
        // Deselected to none, the button asks for seats; with a seat again, it continues.
        tap(seat(pipeline, "1:1"))
        assertEquals("Choose seats", pipeline.findViewById<TextView>(R.id.common_payment_summary_continue).text.toString())
        tap(seat(pipeline, "1:1"))
        assertEquals("Continue", pipeline.findViewById<TextView>(R.id.common_payment_summary_continue).text.toString())
    }

    @Test
    fun theLimitStopsTheSixthSeatWithItsMessage() {
        val pipeline = openScheme()
        // These are the first six seat views in table order; the sixth tap must be refused.
        seats(pipeline).take(6).forEach(::tap)
        assertEquals("You can buy at most 5 tickets", pipeline.findViewById<TextView>(R.id.scheme_limit_message).text.toString())
        // The count stays at 5 after the refused sixth seat.
        assertEquals("5", summary(pipeline)[0])
        tap(seat(pipeline, "1:1"))
        // After tapping 1:1 again, AppTest.texts finds no text in the limit message.
        assertEquals(emptyList<String>(), AppTest.texts(pipeline.findViewById<TextView>(R.id.scheme_limit_message)))
    }

    @Test
    fun anotherTicketTypeChangesTheTotal() {
        val pipeline = openScheme()
        tap(seat(pipeline, "1:1"))
        // The ticket count opens the ticket list, and the list's first row opens the type sheet.
        tap(pipeline.findViewById(R.id.common_payment_ticket_count))
        tap(pipeline.findViewById<RecyclerView>(R.id.scheme_ticket_list).getChildAt(0))
        // The type sheet is a DialogFragment held by a child fragment manager of one of the
        // activity's fragments.
        val sheet = pipeline.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is DialogFragment }
        val types = sheet.requireView().findViewById<RecyclerView>(R.id.ticket_type_selector_list)
        // The types come in adapter order, each followed by its price: 300 then 200.
        assertEquals(listOf("Взрослый", "300 ₽", "Детский", "200 ₽"), AppTest.texts(types))
        // Child 1 is the second type, priced at 200.
        tap(types.getChildAt(1))
        // The child's 200, kept below the discount's minimum as it is.
        assertEquals(listOf("1", "200"), summary(pipeline))
        val tickets = pipeline.findViewById<RecyclerView>(R.id.scheme_ticket_list)
        assertEquals(listOf("Row 1, seat 1", "Детский", "200 ₽"), AppTest.texts(tickets))
        tap(seat(pipeline, "1:2"))
        // The new seat gets the 300 type and shows no type name, while seat 1 keeps its chosen
        // type.
        assertEquals(listOf("Row 1, seat 1", "Детский", "200 ₽", "Row 1, seat 2", "300 ₽"), AppTest.texts(tickets))
    }

    @Test
    fun anotherNearbySeanceReloadsThePlan() {
        val pipeline = openScheme()
        // Before the switch, the popup area holds only the first hall's capacity notice.
        assertEquals(listOf("The hall is filled to capacity: 6 free seats"), AppTest.texts(pipeline.findViewById<View>(R.id.scheme_popup_area)))
        // Child 1 of the seances list is the other seance, which loads as 7002.
        tap(pipeline.findViewById<RecyclerView>(R.id.scheme_seances_list).getChildAt(1))
        AppTest.waitFor { backend.requests.any { it.path == "v2/seance/7002" } }
        assertTrue(AppTest.waitFor { "Полярная звезда, VIP" in AppTest.texts(pipeline) })
        assertTrue(backend.requests.any { it.path == "v2/seance/7002" })
        // The VIP hall's own popups (3D, its limit of 4), none of the first hall's (6).
        assertEquals(listOf("Bring 3D glasses or buy them at the cinema", "The hall is filled to capacity: 4 free seats"),
            AppTest.texts(pipeline.findViewById<View>(R.id.scheme_popup_area)))
        // The seats-left text follows the VIP hall's limit of 4.
        assertTrue("4 seats left" in AppTest.texts(pipeline))
    }
}
