package ru.zenriza.cinema.front

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.front.presentation.FrontActivity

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
        front.findViewById<View>(R.id.overlay_warning_next_button).performClick()
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun theStartTabComesFromTheIntentThenTheFirst() {
        val front = AppTest.startFront()
        assertEquals(R.id.tab_repertory, front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
        val intent = front.intent.putExtra("SELECTED_SCREEN", "ticket")
        val again = Robolectric.buildActivity(FrontActivity::class.java, intent).setup().get()
        assertEquals(R.id.tab_ticket, again.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
    }

    @Test
    fun theRateDialogShowsOnTheFourthSessionOnly() {
        val prefs = AppTest.app.getSharedPreferences("default", 0)
        prefs.edit().putInt("SESSION_COUNT", 2).commit()
        val front = AppTest.startFront()
        assertNull(rateDialog(front))
        assertNotNull(rateDialog(Robolectric.buildActivity(FrontActivity::class.java, front.intent).setup().get()))
        assertEquals(4, prefs.getInt("SESSION_COUNT", 0))
    }

    private fun rateDialog(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentByTag("rate_app")
}
