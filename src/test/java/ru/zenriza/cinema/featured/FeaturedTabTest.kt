/*
 * Drives the featured tab of FrontActivity under Robolectric against a backend that each test
 * instance starts and @After stops. Helpers find the visible FeaturedFragment in the nested
 * fragment tree, read the page whose date matches the pager position counted from 2 May 2024, and
 * switch days through the calendar tabs. Each test then checks the texts on screen and the
 * requests the backend recorded. The 2400dp height in @Config gives the lists room to lay out many
 * rows at once.
 */
package ru.zenriza.cinema.featured

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.RepertoryNavigatorImpl
import ru.zenriza.cinema.widget.SeanceItemView
import androidx.fragment.app.DialogFragment
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import org.robolectric.Shadows.shadowOf
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.featured.presentation.FeaturedFragment
import ru.zenriza.cinema.featured.presentation.FeaturedListFragment
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.widget.CalendarTabsView
import java.time.Duration

/** The playbill tab from the start: days from the stand-in (2, 3, 5 May; 4 May empty), a page of films per day. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class FeaturedTabTest {

    /**
     * JUnit makes a new instance per test, so every test gets its own backend and its own request
     * log.
     */
    private val backend = AppTest.backend()
    private val city = City(1, "Северогорск", false)

    @After
    fun stop() = backend.stop()

    /**
     * Pre-order walk of the fragment tree: each fragment comes before its children, and
     * later-added fragments come after earlier ones.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The playbill shown on top of the featured tab. */
    private fun FrontActivity.playbill() =
        supportFragmentManager.all().filterIsInstance<FeaturedFragment>().last { it.isVisible }

    private fun FeaturedFragment.pager() = requireView().findViewById<ViewPager>(R.id.featured_pager)

    /** The texts of the page the pager shows, once it shows some. */
    private fun FeaturedFragment.page(): List<String> {
        // The texts are kept outside the lambda so the last read survives the wait; if the wait
        // runs out they may be empty.
        var texts = emptyList<String>()
        AppTest.waitFor(Duration.ofMillis(100)) {
            val page = childFragmentManager.fragments.filterIsInstance<FeaturedListFragment>()
                .firstOrNull { it.viewModel.date == LocalDate.of(2024, 5, 2).plusDays(pager().currentItem.toLong()) }
            texts = AppTest.texts(page?.view)
            texts.isNotEmpty()
        }
        return texts
    }

    private fun openTab(): FrontActivity = AppTest.startFront(city).apply {
        findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_featured
        // runCatching turns the exceptions thrown while no playbill is visible or its view is not
        // yet created into false, so the wait keeps polling.
        AppTest.waitFor(Duration.ofMillis(100)) { runCatching { playbill().pager().adapter != null }.getOrDefault(false) }
    }

    private fun FeaturedFragment.tapDay(position: Int) {
        requireView().findViewById<CalendarTabsView>(R.id.featured_recycler_calendar_tabs)
            .findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { pager().currentItem == position }
    }

    @Test
    fun dayTabsShowEachDaysFilms() {
        val playbill = openTab().playbill()
        val tabs = AppTest.texts(playbill.requireView().findViewById<View>(R.id.featured_recycler_calendar_tabs))
        // The month label appears only after the first day's number, so four days give nine texts.
        assertEquals(listOf("Thu", "2", "may", "Fri", "3", "Sat", "4", "Sun", "5"), tabs)
        val first = playbill.page()
        assertTrue(first.toString(), first.containsAll(listOf("Северное сияние", "First seance 2 May", "Premieres")))
        // This film has no seance on 2 May.
        assertFalse("Голоса тундры" in first)

        playbill.tapDay(1)
        val third = playbill.page()
        assertTrue(third.toString(), third.containsAll(listOf("Северное сияние", "Голоса тундры", "Premieres", "Alternative")))
        // Choosing 3 May must request that day's playbill; the query is compared as a whole map,
        // so no extra parameter may be sent.
        assertTrue(backend.requests.any { it.path == "v2/release/playbill" && it.query == mapOf("city_id" to "1", "date" to "2024-05-03") })
    }

    @Test
    fun oneCinemaFromTheRepertoryShowsItsSeances() {
        val front = openTab()
        val cinema = Cinema(101, "Полярная звезда", null, null)
        // Opening a cinema through the repertory navigator from the featured tab puts a playbill
        // for that cinema on top, with its name shown.
        RepertoryNavigatorImpl().openCinemaInfo(front.playbill(), cinema, city, (front as Routable).router, AnalyticsScreenInfo(Screen.MAIN))
        AppTest.waitFor(Duration.ofMillis(100)) { front.playbill().view?.let { AppTest.texts(it).contains("Полярная звезда") } == true }
        val page = front.playbill().page()
        assertTrue(page.toString(), page.containsAll(listOf("Северное сияние", "12:00", "19:30")))
        // The cinema's playbill is requested with its id.
        assertTrue(backend.requests.any { it.path == "v2/release/playbill" && it.query["cinema_id"] == "101" })
    }

    @Test
    fun aQualifierChipShowsOnlyItsFilmsUnderItsTitle() {
        val front = openTab()
        // 3 May is loaded first so its list fragment exists and holds the qualifier chips.
        front.playbill().apply { tapDay(1) }.page()
        front.playbill().childFragmentManager.fragments.filterIsInstance<FeaturedListFragment>()
            .first { it.viewModel.date == LocalDate.of(2024, 5, 3) }.requireView()
            .findViewById<View>(R.id.featured_release_filters).findViewWithText("Alternative").performClick()
        // Waits until the visible playbill, now the filtered one, has its adapter and stands at
        // position 1, i.e. on the same 3 May.
        AppTest.waitFor(Duration.ofMillis(100)) { front.playbill().pager().let { it.adapter != null && it.currentItem == 1 } }
        val filtered = front.playbill()
        assertTrue(AppTest.texts(filtered.requireView()).contains("Alternative"))
        // The filtered playbill shows a navigation icon in its toolbar.
        assertTrue(filtered.requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon != null)
        val page = filtered.page()
        assertTrue("Голоса тундры" in page)
        assertFalse("Северное сияние" in page)
        // Neither the film outside the filter nor the other qualifier's label stays on the
        // filtered page.
        assertFalse("Premieres" in page)
    }

    @Test
    fun anEmptyDaysNextDayMovesOn() {
        val playbill = openTab().playbill()
        // Position 2 is 4 May, the day without seances.
        playbill.tapDay(2)
        val empty = playbill.page()
        assertTrue(empty.toString(), empty.contains("No seances"))
        val page = playbill.childFragmentManager.fragments.filterIsInstance<FeaturedListFragment>()
            .first { it.viewModel.date == LocalDate.of(2024, 5, 4) }
        page.requireView().findViewWithText("Next day").performClick()
        // "Next day" advances the pager to position 3, i.e. 5 May.
        AppTest.waitFor(Duration.ofMillis(100)) { playbill.pager().currentItem == 3 }
        assertTrue(playbill.page().contains("Ледоколы"))
    }

    @Test
    fun tapsOpenTheCityChoiceAndThePaymentPipelineWhoseResultSelectsTickets() {
        val front = openTab()
        front.playbill().requireView().findViewById<View>(R.id.city_selector).performClick()
        // The CinemaSelector dialog is looked up in the manager that holds the playbill, then
        // dismissed so the rest of the test runs on the playbill.
        AppTest.waitFor { front.playbill().parentFragmentManager.findFragmentByTag("CinemaSelector") != null }
        (front.playbill().parentFragmentManager.findFragmentByTag("CinemaSelector") as DialogFragment).dismiss()

        RepertoryNavigatorImpl().openCinemaInfo(front.playbill(), Cinema(101, "Полярная звезда", null, null), city, (front as Routable).router, AnalyticsScreenInfo(Screen.MAIN))
        AppTest.waitFor(Duration.ofMillis(100)) { front.playbill().view?.let { AppTest.texts(it).contains("Полярная звезда") } == true }
        front.playbill().page()
        AppTest.views(front.playbill().requireView(), SeanceItemView::class.java).first().performClick()
        // Tapping a seance starts an activity for result; its component and the seance id in the
        // SeanceState parcel are checked.
        val started = shadowOf(front).nextStartedActivityForResult.intent
        assertEquals("ru.zenriza.cinema.Payment", started.component!!.className)
        assertEquals("7001", started.getParcelableExtra<SeanceState>("presenter_model")!!.seancePresenterModel.id)

        // Delivering result 1000 for that intent makes the front switch its bottom bar to the
        // tickets tab.
        shadowOf(front).receiveResult(started, 1000, null)
        AppTest.waitFor { front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId == R.id.tab_ticket }
        assertEquals(R.id.tab_ticket, front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)
    }

    /**
     * Uses the platform's text search, which matches a case-insensitive substring of a view's
     * text; first() throws if nothing matches.
     */
    private fun View.findViewWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }
}
