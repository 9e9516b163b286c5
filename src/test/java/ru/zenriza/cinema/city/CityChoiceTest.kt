/*
 * Robolectric tests of the city list that the splash opens when no city is saved. Searching
 * narrows the two cities from the BackendStub. Tapping a city saves it, posts it for the device's
 * udid, and opens the front screen with the city and the stub's alerts in its intent.
 */
package ru.zenriza.cinema.city

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.core.di.PreferencesModule
import ru.zenriza.cinema.core.model.entity.Alert
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.splash.presentation.SplashActivity

@RunWith(RobolectricTestRunner::class)
class CityChoiceTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    /** The launcher with no saved city: the stand-in has two cities, so the splash opens the city list. */
    private val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun list() = splash.supportFragmentManager.findFragmentByTag("CinemaSelector")
        ?.view?.findViewById<RecyclerView>(R.id.city_selector_cities)

    private fun shown(): List<String> = list()!!.run {
        // A measure and a fixed 1000 by 4000 layout attach every row, because texts reads only the
        // shown children.
        measure(0, 0); layout(0, 0, 1000, 4000)
        AppTest.texts(this)
    }

    @Test
    fun searchFiltersByNameAndAnEmptyQueryBringsTheListBack() {
        AppTest.waitFor { list()?.adapter?.itemCount == 2 }
        val field = splash.supportFragmentManager.findFragmentByTag("CinemaSelector")!!.requireView()
            .findViewById<EditText>(R.id.rich_edit_text_value)
        // The lower-case query matches the capitalised city name, so the search ignores case.
        field.setText("север")
        AppTest.waitFor { shown().size == 1 }
        assertEquals(listOf("Северогорск"), shown())
        field.setText("nothing")
        AppTest.waitFor { shown().isEmpty() }
        assertEquals(emptyList<String>(), shown())
        field.setText("")
        AppTest.waitFor { shown().size == 2 }
        // An empty query brings back both cities, in the list's order.
        assertEquals(listOf("Озёрск-на-Вятке", "Северогорск"), shown())
    }

    /** A tap on a city saves it, posts it for the device, and the splash goes on to the main screen for it. */
    @Test
    fun pickingACityGoesOnToTheMainScreenForIt() {
        AppTest.waitFor { list()?.adapter?.itemCount == 2 }
        // Lays out the rows, so that child 1 exists for the click.
        shown()
        // Child 1 is the second city in list order, the one the assertions below expect.
        list()!!.getChildAt(1).performClick()
        val front = AppTest.next<FrontActivity>(splash)

        val city = front.intent.getParcelableExtra<City>("CITY")!!
        assertEquals(1L to "Северогорск", city.id to city.name)
        // toBlocking().single() waits for the store to emit the saved city.
        assertEquals(1L, PreferencesModule.createPreferenceStore(AppTest.app).getCity().toBlocking().single().id)
        AppTest.waitFor { backend.requests.any { it.path == "v2/notification/city" } }
        // Cuts the udid out of the JSON body between its key and the next quote.
        val udid = backend.requests.first { it.path == "v2/notification/city" }.body.substringAfter("\"udid\":\"").substringBefore('"')
        // The stub has linked that udid to city 1.
        assertEquals(1L, backend.cityOf(udid))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        assertEquals(listOf("Зал 2 на ремонте"), (front.intent.getSerializableExtra("ALERT") as List<Alert>).map { it.title })
    }
}
