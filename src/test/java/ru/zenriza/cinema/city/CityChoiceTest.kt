package ru.zenriza.cinema.city

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zenriza.cinema.R
import ru.zenriza.cinema.SplashNavigatorImpl
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.splash.presentation.SplashActivity
import ru.zenriza.cinema.stub.BackendStub
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CityChoiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStub().apply { start(URL(app.getString(R.string.endpoint)).port) }

    @After
    fun stop() = backend.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * Starts the app with no saved city; with the stand-in's two cities the splash opens the city
     * list through its navigator (called here as the app's component would).
     */
    private fun openCityList(): Pair<FragmentActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { backend.requests.any { it.path == "v2/app" } }
        SplashNavigatorImpl().inject(activity.supportFragmentManager)
        waitFor { activity.supportFragmentManager.findFragmentByTag("CinemaSelector")?.view?.findViewById<RecyclerView>(R.id.city_selector_cities)?.adapter?.itemCount == 2 }
        val view = activity.supportFragmentManager.findFragmentByTag("CinemaSelector")!!.requireView()
        return activity to view.findViewById(R.id.city_selector_cities)
    }

    private fun RecyclerView.titles(): List<String> {
        measure(0, 0); layout(0, 0, 1000, 4000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.city_selector_city_title).text.toString() }
    }

    @Test
    fun searchFiltersByNameAndAnEmptyQueryBringsTheListBack() {
        val (activity, _) = openCityList()
        val field = activity.supportFragmentManager.findFragmentByTag("CinemaSelector")!!.requireView()
            .findViewById<EditText>(R.id.rich_edit_text_value)
        fun shown() = activity.supportFragmentManager.findFragmentByTag("CinemaSelector")!!.requireView()
            .findViewById<RecyclerView>(R.id.city_selector_cities).titles()

        field.setText("север")
        waitFor { shown().size == 1 }
        assertEquals(listOf("Северогорск"), shown())
        field.setText("nothing")
        waitFor { shown().isEmpty() }
        assertEquals(emptyList<String>(), shown())
        field.setText("")
        waitFor { shown().size == 2 }
        assertEquals(listOf("Озёрск-на-Вятке", "Северогорск"), shown())
    }
}
