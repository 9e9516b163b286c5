/*
 * Robolectric tests that open the release card inside the front activity against a local backend,
 * then check the texts it renders, the requests the backend records and the activities it starts.
 * A test reaches the card either through the playbill tab or through the router via open, which
 * returns only once the buy card is shown. Loading is asynchronous, so checks poll with
 * AppTest.waitFor at the shared step. JUnit builds a new instance per test, so each test gets its
 * own backend, stopped after it.
 */
package ru.zenriza.cinema.release

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentPipelineActivity
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import ru.zenriza.cinema.release.card.presentation.DayScheduleFragment
import ru.zenriza.cinema.release.card.presentation.DayScheduleViewModel
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import ru.zenriza.cinema.widget.SeanceItemView
import java.time.Duration

/** The film card opened in the front's tab as the repertory navigator opens it, and its photos. */
@RunWith(RobolectricTestRunner::class)
class FilmCardTest {

    private val backend = AppTest.backend()
    /**
     * Poll interval for every waitFor here except the last one, which uses its default.
     */
    private val step = Duration.ofMillis(100)

    @After
    fun stop() = backend.stop()

    /**
     * Opens release id for city 1, with whole passed on to newExternalInstance. check throws if
     * the buy card never shows, so a card that fails to load stops the test before any assertion.
     */
    private fun open(id: String, whole: Boolean = false) = AppTest.startFront().also { front ->
        front.router.openScreen("release_detailed", ReleaseDetailedFragment.newExternalInstance(1, id, whole, AnalyticsScreenInfo(Screen.REPERTORY)))
        check(AppTest.waitFor(step) { front.findViewById<View>(R.id.release_detailed_buy_card)?.isShown == true })
    }

    /**
     * True once all given texts are present together in the activity's texts; their order is not
     * checked.
     */
    private fun FrontActivity.shows(vararg texts: String) = AppTest.waitFor(step) { AppTest.texts(this).containsAll(texts.toList()) }

    @Test
    fun theCardShowsTheFilmOfTheCityAndPlaysItsTrailer() {
        // The card's started intent must match this one by filterEquals, that is by action, data
        // and type.
        val trailer = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://127.0.0.1/trailers/501_hd.mp4"), "video/mp4")
        val player = ActivityInfo().apply { packageName = "video.player"; name = "video.player.Play"; exported = true }
        // Registers an exported activity for the trailer intent so the package manager resolves
        // it.
        shadowOf(AppTest.app.packageManager).addResolveInfoForIntent(trailer, ResolveInfo().apply { activityInfo = player })
        // From the playbill tab's list, as a user opens it.
        val front = AppTest.startFront()
        front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId = R.id.tab_featured
        AppTest.waitFor(step) { "Северное сияние" in AppTest.texts(front) }
        AppTest.tap(front.window.decorView, "Северное сияние")
        AppTest.waitFor(step) { front.findViewById<View>(R.id.release_detailed_buy_card)?.isShown == true }

        assertTrue(front.shows("12+", "Драма", "Premiere 2 May 2024", "Россия", "2 h 15 min", "Анна Ветрова", "Иван Снегов, Мария Льдова", "7.4", "6.9", "Buy a ticket"))
        // The request for release 501 carried only the city id 1 as its query.
        assertEquals(mapOf("city_id" to "1"), backend.requests.last { it.path == "v2/release/501" }.query)
        front.findViewById<View>(R.id.release_trailer_play).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each started activity is
        // read once.
        assertTrue(trailer.filterEquals(shadowOf(front).nextStartedActivity))
    }

    @Test
    fun aFilmWithoutSeancesSubscribesToTheSaleStartAndShowsIt() {
        val front = open("502")
        val notify = front.findViewById<Button>(R.id.release_detailed_notify)
        // A film without seances offers the enabled notify button, and the buy button is hidden.
        assertTrue(notify.isShown && notify.isEnabled && !front.findViewById<View>(R.id.release_detailed_buy).isShown)

        notify.performClick()
        assertTrue(AppTest.waitFor(step) { !notify.isEnabled })
        // Cuts the udid out of the JSON body, between "udid":" and the next quote; this relies on
        // the subscribe call being the last request.
        val udid = backend.requests.last().body.substringAfter("\"udid\":\"").substringBefore('"')
        assertTrue(backend.isSubscribed(udid, "502"))
        // Opened again, the card shows the kept subscription without asking the stand-in.
        front.router.openScreen("release_detailed", ReleaseDetailedFragment.newExternalInstance(1, "502", false, AnalyticsScreenInfo(Screen.REPERTORY)))
        // Two requests for release 502 mean the reopened card has loaded.
        AppTest.waitFor(step) { backend.requests.count { it.path == "v2/release/502" } == 2 }
        // Re-reads the top fragment on each call, since the reopened card is added after the first
        // one.
        val card = { front.supportFragmentManager.fragments.last().view }
        assertTrue(AppTest.waitFor(step) { card()?.findViewById<View>(R.id.release_detailed_buy_card)?.isShown == true })
        assertFalse(card()!!.findViewById<Button>(R.id.release_detailed_notify).isEnabled)
        // One subscribe request in all shows that reopening only reads the kept state.
        assertEquals(1, backend.requests.count { it.path == "v2/notification/release/subscribe" })
    }

    @Test
    fun thePosterAndTheStillsOpenFullScreen() {
        val front = open("501")
        // Null while the top fragment has no fullscreen photo toolbar, which is how the wait after
        // back detects the return to the card.
        val title = { front.supportFragmentManager.fragments.last().view?.findViewById<Toolbar>(R.id.toolbar_fullscreen_photos)?.title }
        front.findViewById<View>(R.id.release_detailed_card_poster).performClick()
        assertTrue(AppTest.waitFor(step) { title() == "Северное сияние" })

        front.router.back()
        AppTest.waitFor(step) { title() == null }
        // Gallery position 1 is the second still, so its fullscreen title reads "2 of 2".
        front.findViewById<RecyclerView>(R.id.release_detailed_content_gallery).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(AppTest.waitFor(step) { title() == "2 of 2" })
    }

    @Test
    fun buyShowsTheDaysAndTheSeancesPerCinema() {
        val front = open("501")
        front.findViewById<Button>(R.id.release_detailed_buy).performClick()

        assertTrue(front.shows("Thu", "Fri", "Берёзка", "18:00", "Полярная звезда", "12:00", "19:30"))
        val texts = AppTest.texts(front)
        // Cinemas by title, each with its seances of the day; the other city's cinema is not there.
        assertTrue(texts.indexOf("Берёзка") < texts.indexOf("Полярная звезда") && "17:00" !in texts)
        // The first seance request asks for the premiere day, 2 May 2024.
        assertEquals("2024-05-02", backend.requests.first { it.path == "v2/release/501/seances" }.query["date"])
        // Later content for the day reuses the list and replaces its cinemas: one left, one shown.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val day = all(front.supportFragmentManager).filterIsInstance<DayScheduleFragment>().first { it.view?.isShown == true }
        // Keeping only the first cinema, Берёзка, must drop Полярная звезда from the reused list.
        day.showContent(DayScheduleViewModel(day.presenter.content!!.cinemas.take(1)))
        // The message prints the day's texts if the wait fails.
        assertTrue(AppTest.texts(day.view).toString(), AppTest.waitFor(step) { AppTest.texts(day.view).let { "Берёзка" in it && "Полярная звезда" !in it } })

        // A seance chip opens the seat choice for result 100; its result 1000 selects the tickets tab.
        AppTest.views(front.window.decorView, SeanceItemView::class.java).first { it.isShown }.performClick()
        val started = shadowOf(front).nextStartedActivityForResult
        // Compares class name and seance id together as one pair: the payment screen for seance
        // 7003.
        assertEquals("ru.zenriza.cinema.Payment" to "7003", started.intent.component!!.className to started.intent.getParcelableExtra<SeanceState>("presenter_model")!!.seancePresenterModel.id)
        // Builds the payment activity from the same intent so the seat screen loads its seance.
        val seats = Robolectric.buildActivity(PaymentPipelineActivity::class.java, started.intent).setup().get()
        assertTrue(AppTest.waitFor(step) { "Берёзка, Зал 1" in AppTest.texts(seats) && backend.requests.any { it.path == "v2/seance/7003" } })
        // Returning result code 1000 to the front must switch the bar to the tickets tab.
        shadowOf(front).receiveResult(started.intent, 1000, null)
        assertTrue(AppTest.waitFor { front.findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId == R.id.tab_ticket })
    }

    @Test
    fun fromArtTheWholeScheduleGroupsTheSeancesByDay() {
        val front = open("501", whole = true)
        front.findViewById<Button>(R.id.release_detailed_buy).performClick()
        // Texts of the latest dialog's window; the safe calls give the texts of nothing while no
        // dialog exists.
        val sheet = { AppTest.texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        assertTrue(AppTest.waitFor(step) { "15:00" in sheet() })
        // Date headers are the texts ending in 2024, in display order, one per day with seances.
        assertEquals(listOf("2 May 2024", "3 May 2024"), sheet().filter { it.endsWith("2024") })
    }
}
