/*
 * Plays a buyer's path with StoreSteps: the hall plan is opened for a seance and two seats are
 * tapped, then Continue leads to the goods, where two items are added, then to the bar, where
 * popcorn is added, then to the confirmation. StoreSteps finds the current screen as the fragment
 * in the pipeline activity's container and finds rows by their visible texts. Each step therefore
 * depends on the previous screen having finished loading. The cart is read from the bar
 * presenter's cartManager, whose entries pair an item with its count.
 */
package ru.zenriza.cinema.store

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.RepertoryNavigatorImpl
import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.findViewsByPredicate
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.goods.presentation.GoodsFragment
import java.time.Duration

/** Seats picked on the hall plan, then goods and bar items counted into the pipeline's cart, on to the confirmation. */
@RunWith(RobolectricTestRunner::class)
class GoodsTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun twoGoodsAndAPopcornAfterTwoSeatsReachTheConfirmation() {
        val pipeline = StoreSteps.seatsChosen(AppTest.startFront(), "7001", "3:4", "3:5")
        StoreSteps.next(pipeline)
        assertTrue(StoreSteps.screen(pipeline) is GoodsFragment)
        StoreSteps.plus(pipeline, "Очки 3D")
        StoreSteps.plus(pipeline, "Плед")
        StoreSteps.next(pipeline)
        val bar = StoreSteps.screen(pipeline) as BarFragment
        assertTrue(AppTest.texts(pipeline).containsAll(listOf("Попкорн", "Кола", "Комбо на двоих")))
        // The combo row's counter is hidden, so a plus on it would use its add button, which opens
        // the combo sheet instead of counting.
        assertFalse(StoreSteps.row(pipeline, "Комбо на двоих").findViewById<View>(R.id.store_content_item_counter).isShown)
        StoreSteps.plus(pipeline, "Попкорн")
        // Ticket lines are filtered out, leaving only what was added on the goods and bar screens.
        val cart = bar.presenter.cartManager.filter { it !is CartItem.TicketItem }
        assertEquals(setOf("goods-glasses", "goods-blanket", "bar-popcorn"), cart.map { it.first.id }.toSet())
        // The expected 5 is written as 2 + 3, matching the two seats tapped and the three items
        // added once each.
        assertEquals(2 + 3, bar.presenter.cartManager.total())
        // Prices are in hundredths of a ruble, as the 60 ₽ and 150 ₽ labels show for the same
        // goods: 6000 + 15000 + 35000 = 56000 for one glasses, one blanket and one popcorn.
        assertEquals(6000L + 15000 + 35000, cart.sumOf { it.first.price * it.second })
        StoreSteps.next(pipeline)
        assertTrue(StoreSteps.screen(pipeline) is ConfirmFragment)
    }
}

/** The taps a buyer makes in the pipeline. */
object StoreSteps {

    /** The hall plan of [seance], opened as the repertory's seat link does, with [seats] tapped. */
    fun seatsChosen(front: FragmentActivity, seance: String, vararg seats: String): FragmentActivity {
        // The main activity's first fragment serves as the host for the navigator call.
        val host = front.supportFragmentManager.fragments.first()
        // The city is built by hand with id 1, and the AnalyticsScreenInfo names the repertory
        // screen as the opener.
        RepertoryNavigatorImpl().openRepertoryInfo(host, seance, City(1, "Северогорск", false), AnalyticsScreenInfo(ScreenEventTracker.Screen.REPERTORY))
        // The seats are tapped on the activity the navigator opened, and that activity is returned
        // as the pipeline.
        return AppTest.next<FragmentActivity>(front).also { tapSeats(it, *seats) }
    }

    /** Waits for the hall plan, then taps the seats tagged [seats] ("row:place"). */
    fun tapSeats(pipeline: FragmentActivity, vararg seats: String) {
        // Seats are found by their view tag, so each id passed must match a plan tag exactly, such
        // as "3:4".
        fun seat(id: String) = pipeline.window.decorView.findViewsByPredicate { it.tag == id }.firstOrNull()
        // Only the first seat is waited for, so at least one seat must be given, and the others
        // are taken as laid out once it appears; check fails the test if it never appears.
        check(AppTest.waitFor(Duration.ofMillis(100)) { seat(seats[0]) != null })
        // A later seat that is not found throws on !!.
        seats.forEach { seat(it)!!.performClick() }
    }

    /**
     * The current pipeline screen is the fragment in the core container; !! fails if none is
     * attached.
     */
    fun screen(pipeline: FragmentActivity): Fragment = pipeline.supportFragmentManager.findFragmentById(ru.zenriza.cinema.core.R.id.container)!!

    /** The summary card's Continue on the current screen, then the next screen's content. */
    fun next(pipeline: FragmentActivity) {
        val before = screen(pipeline)
        before.requireView().findViewById<View>(R.id.common_payment_summary_continue).performClick()
        // The identity check waits for a different fragment, and more than three texts stands for
        // its content having loaded. The waitFor result is not checked, so a timeout shows up at
        // the caller's next assertion.
        AppTest.waitFor(Duration.ofMillis(100)) { screen(pipeline) !== before && AppTest.texts(pipeline).size > 3 }
    }

    /** The row's add button, or its counter's + once it counts. */
    fun plus(pipeline: FragmentActivity, title: String) = row(pipeline, title).run {
        // Once the row counts, its add button is hidden and the counter's plus is used instead.
        findViewById<View>(R.id.store_content_item_action).takeIf { it.isShown } ?: findViewById(R.id.common_counter_plus)
    }.performClick()

    fun row(pipeline: FragmentActivity, title: String): View {
        // The first TextView whose text equals the title is taken; first() throws if the title is
        // not on the screen.
        var row: View = screen(pipeline).requireView().findViewsByPredicate { it is TextView && it.text.toString() == title }.first()
        // Climbs to the view directly under the RecyclerView, which is the whole row.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }
}
