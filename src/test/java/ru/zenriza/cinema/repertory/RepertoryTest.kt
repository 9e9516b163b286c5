/*
 * Runs the repertory feed of FrontActivity against the backend from AppTest.backend() and follows
 * taps from the feed to film cards, the playbill, the city dialog, WebView pages and other apps.
 * feed() starts the front for a city and waits for the Premieres heading. shows, tap and webText
 * read or act on the whole window by its visible text, and server-side checks read paths and
 * queries from backend.requests. backend is a var so that a test can swap in one started from
 * altered data; the @After method stops whichever instance is current.
 */
package ru.zenriza.cinema.repertory

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.repertory.presentation.adapter.BannerGroupView
import ru.zenriza.cinema.repertory.presentation.adapter.NewsGroupView
import ru.zenriza.cinema.repertory.presentation.adapter.PromoGroupView
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.stub.BackendStub
import java.net.URL
import java.time.Duration

/** The repertory tab from the start; a tall screen lays out the whole feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class RepertoryTest {

    private var backend = AppTest.backend()
    private val step = Duration.ofMillis(100)

    @After
    fun stop() = backend.stop()

    /**
     * check takes a lazy message, so if Premieres never appears, the failure lists every text the
     * front does show.
     */
    private fun feed(city: City = City(1, "Северогорск", false)) = AppTest.startFront(city).also { front ->
        check(AppTest.waitFor(step) { "Premieres" in AppTest.texts(front) }) { AppTest.texts(front) }
    }

    private fun shows(activity: Activity, vararg texts: String) =
        AppTest.waitFor(step) { AppTest.texts(activity).containsAll(texts.toList()) }

    /** Taps the visible text's nearest view that listens for clicks. */
    private fun tap(activity: Activity, text: String) = AppTest.tap(activity.window.decorView, text)

    /**
     * Only WebViews loaded through loadDataWithBaseURL give text, and the last one found wins, so
     * a freshly opened page is read instead of an earlier one.
     */
    private fun webText(activity: Activity): String? = AppTest.views(activity.window.decorView, WebView::class.java)
        .mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }.lastOrNull()

    @Test
    fun feedGroupsTheCityRepertory() {
        val front = feed()
        val groups = listOf("Premieres", "Not only films", "New trailers", "Exclusive", "Cinemas", "Coming soon", "News", "Promotions")
        check(shows(front, "Promotions"))
        val texts = AppTest.texts(front)
        // Adding For kids and Now showing to the filter means those headings must be absent, while
        // the equality fixes the order of the rest.
        assertEquals(groups, texts.filter { it in groups + "For kids" + "Now showing" })
        assertTrue(texts.containsAll(listOf("Северное сияние", "Полярная звезда", "+7 (8152) 40-12-12", "Новый зал IMAX", "Скидка студентам")))
        val query = backend.requests.single { it.path == "v2/release/repertoire" }.query
        // Apart from the city id, the repertoire request must ask for all five extra blocks with
        // with_<name>=true, and the map must match exactly.
        assertEquals(mapOf("city_id" to "1") + listOf("trailers", "cinemas", "banners", "news", "promo").associate { "with_$it" to "true" }, query)
    }

    @Test
    fun aFailingStandInShowsTheErrorStateAndRetryReloads() {
        // The default backend is stopped first so the replacement can take the endpoint's port.
        backend.stop()
        // releases without their cinemas: the stand-in faults on the repertoire while the start still runs
        backend = BackendStub(BackendStub.readResource("backend.json").replace("\"cinema_ids\"", "\"lost\""))
            .apply { start(URL(AppTest.app.getString(ru.zenriza.cinema.R.string.endpoint)).port) }
        val front = AppTest.startFront()
        // check, not an assertion: the retry part runs only once the error state is on screen.
        check(shows(front, "Something went wrong", "Retry"))
        backend.stop()
        // A normal backend behind the same endpoint is what lets the retry succeed.
        backend = AppTest.backend()
        tap(front, "Retry")
        assertTrue(shows(front, "Premieres", "Promotions"))
        assertFalse("Retry" in AppTest.texts(front))
    }

    @Test
    fun bannerAddressAndPhoneTapsOpenOtherApps() {
        // An outside app is registered with filters for https viewing and tel dialing, so both
        // launches resolve.
        val other = ComponentName("other.app", "other.app.Main")
        shadowOf(AppTest.app.packageManager).apply {
            addActivityIfNotPresent(other)
            addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
            addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel"); addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val front = feed()
        // The banner is clicked through the first child of the single banner group's RecyclerView
        // rather than found by text.
        AppTest.views(front.window.decorView, BannerGroupView::class.java).single().recyclerView.getChildAt(0).performClick()
        tap(front, "Северогорск, проспект Мира, 12")
        tap(front, "+7 (8152) 40-12-12")
        // nextStartedActivity returns launches newest first and null once none are left, which
        // ends the sequence; reversed puts them back in tap order.
        val started = generateSequence { shadowOf(front).nextStartedActivity }.toList().reversed()
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_DIAL), started.map { it.action })
        // the banner's link is not the app's own site, so another app opens it
        assertEquals("https://zenriza.ru/release/501/", started[0].dataString)
        // The address opens a maps search URL; only its prefix is fixed, and the encoded query is
        // not checked.
        assertTrue(started[1].dataString!!.startsWith("https://www.google.com/maps/search/?api=1&query="))
        // schemeSpecificPart is the decoded number after tel:.
        assertEquals("+7 (8152) 40-12-12", started[2].data!!.schemeSpecificPart)
    }

    @Test
    fun filmTapOpensItsCard() {
        val front = feed()
        tap(front, "Северное сияние")
        // The card request must carry exactly city_id 1, the feed's city.
        assertTrue(AppTest.waitFor(step) { backend.requests.any { it.path == "v2/release/501" && it.query == mapOf("city_id" to "1") } })
        assertTrue(shows(front, "About the film", "Premiere 2 May 2024"))
    }

    @Test
    fun scheduleTapOpensThePlaybillOfThatCinema() {
        val front = feed()
        tap(front, "Schedule")
        // The schedule link leads to cinema 101's playbill, which must then show that cinema's
        // seances and halls.
        assertTrue(AppTest.waitFor(step) { backend.requests.any { it.path == "v2/release/playbill" && it.query["cinema_id"] == "101" } })
        assertTrue(shows(front, "Полярная звезда", "19:30", "Hall VIP"))
    }

    @Test
    fun citySelectorTapOpensTheCityChoice() {
        // Tapping the city name opens the city choice, which lists the other city as well.
        tap(feed(), "Северогорск")
        assertTrue(AppTest.waitFor(step) {
            AppTest.texts(ShadowDialog.getLatestDialog()?.window?.decorView).containsAll(listOf("Choose your city", "Озёрск-на-Вятке"))
        })
    }

    @Test
    fun itemTypesAndMinimumRatingComeFromRemoteConfig() {
        // The private defaults map of FirebaseRemoteConfig is reached by reflection, and the keys
        // are added to it before the feed starts.
        val defaults = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (defaults.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>).putAll(mapOf(
            "minimumDisplayedRating" to "7.0",
            "repertory" to """{"showCityTitle":true,"primaryItemType":"item_default","regularItemType":"item_without_genre"}"""
        ))
        val texts = AppTest.texts(feed())
        // premieres now carry the main genre; the other groups drop it; 6.9 (and a missing 0.0) fall below 7.0
        assertEquals(listOf("Premieres", "Драма", "Северное сияние", "Not only films", "7.8", "Голоса тундры"), texts.subList(texts.indexOf("Premieres"), texts.indexOf("Голоса тундры") + 1))
        assertFalse(texts.any { it == "6.9" || it == "0.0" })
    }

    @Test
    fun cinemaInfoOfTheSingleCinemaShowsItsAboutText() {
        // The WebView system feature is declared before the feed starts, since the about text is
        // read from a loaded WebView.
        shadowOf(AppTest.app.packageManager).setSystemFeature("android.software.webview", true)
        // City 2's feed shows its one cinema's name and phone directly.
        val front = feed(City(2, "Озёрск-на-Вятке", false))
        assertTrue(shows(front, "Маяк", "+7 (83361) 2-15-15"))
        tap(front, AppTest.app.getString(ru.zenriza.cinema.R.string.repertory_cinema_info_about))
        assertTrue(AppTest.waitFor(step) { webText(front)?.contains("Единственный зал у самого озера.") == true })
        // The about text is requested for cinema 201.
        assertEquals("201", backend.requests.last { it.path == "v2/cinema/about" }.query["cinema_id"])
    }

    @Test
    fun allNewsListsTheCityNewsAndANewsItemShowsItsText() {
        val front = feed()
        // The all button is looked up inside NewsGroupView, because PromoGroupView uses the same
        // view_release_group_all id.
        AppTest.views(front.window.decorView, NewsGroupView::class.java).single().findViewById<View>(ru.zenriza.cinema.R.id.view_release_group_all).performClick()
        assertTrue(shows(front, "Новый зал IMAX", "Ночь кино", "Кино для школьников", "Фестиваль северного кино", "Кресла с подогревом"))
        // The news list is fetched for city 1 only.
        assertEquals(mapOf("city_id" to "1"), backend.requests.last { it.path == "v2/articles" }.query)
        tap(front, "Фестиваль северного кино")
        assertTrue(AppTest.waitFor(step) { webText(front)?.contains("Фестиваль пройдёт с 10 по 17 мая.") == true })
        // Tapping an item loads it by its id, n4 for this one.
        assertTrue(backend.requests.any { it.path == "v2/article/n4" })
    }

    @Test
    fun allPromosListsThemAndAPromoShowsItsText() {
        val front = feed()
        // The button is looked up inside PromoGroupView, since the news group shares the id.
        AppTest.views(front.window.decorView, PromoGroupView::class.java).single().findViewById<View>(ru.zenriza.cinema.R.id.view_release_group_all).performClick()
        assertTrue(shows(front, "Скидка студентам", "Семейный вторник", "Попкорн в подарок", "Утренние сеансы", "День рождения в кино"))
        tap(front, "Попкорн в подарок")
        assertTrue(AppTest.waitFor(step) { webText(front)?.contains("Покажите билет на баре.") == true })
        // The promo is loaded by its id, p3.
        assertTrue(backend.requests.any { it.path == "v2/promo/p3" })
    }
}
