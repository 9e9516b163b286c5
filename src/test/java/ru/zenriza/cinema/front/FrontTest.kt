/*
 * Starts FrontActivity under Robolectric against a backend per test and checks the app's shell:
 * the cinema warning overlay, the start tab taken from the intent, the rate dialog driven by a
 * session count in shared preferences, and the tab bar hiding over a film card and coming back on
 * back.
 */
package ru.zenriza.cinema.front

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.front.presentation.FrontActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FrontTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theCinemaAlertShowsAndNextHidesTheLastOne() {
        val front = AppTest.startFront()
        val overlay = front.findViewById<View>(R.id.overlay_warning_alert)
        assertEquals("Зал 2 на ремонте", front.findViewById<TextView>(R.id.overlay_warning_title).text.toString())
        // With a single alert, Next already dismisses the last one and hides the whole overlay.
        front.findViewById<View>(R.id.overlay_warning_next_button).performClick()
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun theStartTabComesFromTheIntentThenTheFirst() {
        val front = AppTest.startFront()
        assertEquals(R.id.tab_repertory, front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
        // putExtra changes the first activity's own intent, which is then used to build the second
        // activity.
        val intent = front.intent.putExtra("SELECTED_SCREEN", "ticket")
        val again = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
        assertEquals(R.id.tab_ticket, again.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
    }

    @Test
    fun theRateDialogShowsOnTheFourthSessionOnly() {
        val prefs = AppTest.app.getSharedPreferences("default", 0)
        // Seeded with 2 and committed before start: the first start raises the count to 3 and
        // shows no dialog, the second raises it to 4 and shows it.
        prefs.edit().putInt("SESSION_COUNT", 2).commit()
        val front = AppTest.startFront()
        assertNull(rateDialog(front))
        assertNotNull(rateDialog(Robolectric.buildActivity(FrontActivity::class.java, front.intent).setup().get()))
        assertEquals(4, prefs.getInt("SESSION_COUNT", 0))
    }

    @Test
    fun theTabBarComesBackAfterAFilmCardAndNoLoaderStays() {
        val front = AppTest.startFront()
        val bar = front.findViewById<View>(R.id.front_bar)
        val step = Duration.ofMillis(100)
        for (tab in listOf(R.id.tab_repertory, R.id.tab_featured)) {
            bar.findViewById<View>(tab).performClick()
            // check's lambda puts the current texts into the failure message when the film never
            // appears.
            check(AppTest.waitFor(step) { "Северное сияние" in AppTest.texts(front) }) { AppTest.texts(front) }
            AppTest.tap(front.findViewById(R.id.front_container), "Северное сияние")
            check(AppTest.waitFor(step) { front.findViewById<View>(R.id.release_detailed_buy_card)?.isShown == true })
            // The bar is gone while the film card is on screen.
            assertEquals(View.GONE, bar.visibility)
            front.onBackPressed()
            // Back must remove the card and bring the bar back, and front_progress must end up
            // GONE, so no loader is left showing.
            assertTrue(AppTest.waitFor(step) { bar.isShown && front.findViewById<View>(R.id.release_detailed_buy_card) == null })
            assertEquals(View.GONE, front.findViewById<View>(R.id.front_progress).visibility)
        }
        // After both round trips the tickets tab can still be selected by a tap.
        bar.findViewById<View>(R.id.tab_ticket).performClick()
        assertEquals(R.id.tab_ticket, (bar as BottomNavigationView).selectedItemId)
    }

    private fun rateDialog(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentByTag("rate_app")
}
