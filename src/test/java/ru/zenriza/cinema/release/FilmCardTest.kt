package ru.zenriza.cinema.release

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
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
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.parcelable.base.FullscreenPhotosFragment
import ru.zenriza.cinema.parcelable.base.MultiplePhotos
import ru.zenriza.cinema.parcelable.base.SinglePhoto
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import java.time.Duration

/** Issue 10: the film card opened in the front's tab as the repertory navigator opens it (F1, F2, F4, F5), and its photos (F3). */
@RunWith(RobolectricTestRunner::class)
class FilmCardTest {

    private val backend = AppTest.backend()
    private val step = Duration.ofMillis(100)

    @After
    fun stop() = backend.stop()

    private fun open(id: String, whole: Boolean = false) = AppTest.startFront().also { front ->
        front.router.openScreen("release_detailed", ReleaseDetailedFragment.newExternalInstance(1, id, whole, AnalyticsScreenInfo(Screen.REPERTORY)))
        check(AppTest.waitFor(step) { front.findViewById<View>(R.id.release_detailed_buy_card)?.isShown == true })
    }

    private fun FrontActivity.shows(vararg texts: String) = AppTest.waitFor(step) { AppTest.texts(this).containsAll(texts.toList()) }

    @Test
    fun f1TheCardShowsTheFilmOfTheCityAndPlaysItsTrailer() {
        val player = ComponentName("video.player", "video.player.Play")
        shadowOf(AppTest.app.packageManager).addActivityIfNotPresent(player)
        shadowOf(AppTest.app.packageManager).addIntentFilterForActivity(player, IntentFilter(Intent.ACTION_VIEW).apply { addDataType("video/mp4") })
        val front = open("501")

        assertTrue(front.shows("12+", "Драма", "Premiere 2 May 2024", "Россия", "2 h 15 min", "Анна Ветрова", "Иван Снегов, Мария Льдова", "7.4", "6.9", "Buy a ticket"))
        assertEquals(mapOf("city_id" to "1"), backend.requests.last { it.path == "v2/release/501" }.query)
        front.findViewById<View>(R.id.release_trailer_play).performClick()
        assertEquals("http://127.0.0.1/trailers/501_hd.mp4", shadowOf(front).nextStartedActivity.dataString)
    }

    @Test
    fun f2AFilmWithoutSeancesSubscribesToTheSaleStartAndShowsIt() {
        val front = open("502")
        val notify = front.findViewById<Button>(R.id.release_detailed_notify)
        assertTrue(notify.isShown && notify.isEnabled && !front.findViewById<View>(R.id.release_detailed_buy).isShown)

        notify.performClick()
        assertTrue(AppTest.waitFor(step) { !notify.isEnabled })
        val udid = backend.requests.last().body.substringAfter("\"udid\":\"").substringBefore('"')
        assertTrue(backend.isSubscribed(udid, "502"))
        // Opened again, the card shows the kept subscription without asking the stand-in.
        front.router.openScreen("release_detailed", ReleaseDetailedFragment.newExternalInstance(1, "502", false, AnalyticsScreenInfo(Screen.REPERTORY)))
        AppTest.waitFor(step) { backend.requests.count { it.path == "v2/release/502" } == 2 }
        assertFalse(front.supportFragmentManager.fragments.last().requireView().findViewById<Button>(R.id.release_detailed_notify).isEnabled)
        assertEquals(1, backend.requests.count { it.path == "v2/notification/release/subscribe" })
    }

    @Test
    fun f3PhotosOpenFullScreenWithTheirPosition() {
        val front = AppTest.startFront()
        val shots = MultiplePhotos(listOf(SinglePhoto("http://127.0.0.1/shots/501_1.jpg"), SinglePhoto("http://127.0.0.1/shots/501_2.jpg")), 1)
        front.router.openScreen("full_screen_photo", FullscreenPhotosFragment.newInstance(FullscreenPhotosFragment(), shots))
        AppTest.waitFor(step) { front.findViewById<Toolbar>(R.id.toolbar_fullscreen_photos)?.isShown == true }
        assertEquals("2 of 2", front.findViewById<Toolbar>(R.id.toolbar_fullscreen_photos).title)

        front.router.openScreen("full_screen_photo", FullscreenPhotosFragment.newInstance(FullscreenPhotosFragment(), SinglePhoto("http://127.0.0.1/posters/501.jpg", "Северное сияние")))
        assertTrue(AppTest.waitFor(step) { front.supportFragmentManager.fragments.last().view?.findViewById<Toolbar>(R.id.toolbar_fullscreen_photos)?.title == "Северное сияние" })
    }

    @Test
    fun f4BuyShowsTheDaysAndTheSeancesPerCinema() {
        val front = open("501")
        front.findViewById<Button>(R.id.release_detailed_buy).performClick()

        assertTrue(front.shows("Thu", "Fri", "Берёзка", "18:00", "Полярная звезда", "12:00", "19:30"))
        val texts = AppTest.texts(front)
        // Cinemas by title, each with its seances of the day; the other city's cinema is not there.
        assertTrue(texts.indexOf("Берёзка") < texts.indexOf("Полярная звезда") && "17:00" !in texts)
        assertEquals("2024-05-02", backend.requests.first { it.path == "v2/release/501/seances" }.query["date"])
    }

    @Test
    fun f5FromArtTheWholeScheduleGroupsTheSeancesByDay() {
        val front = open("501", whole = true)
        front.findViewById<Button>(R.id.release_detailed_buy).performClick()
        val sheet = { AppTest.texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        assertTrue(AppTest.waitFor(step) { "15:00" in sheet() })
        assertEquals(listOf("2 May 2024", "3 May 2024"), sheet().filter { it.endsWith("2024") })
    }
}
