package ru.zenriza.cinema.menu

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.City
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MenuTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    private fun openMenu(token: String?, city: City = City(1, "Северогорск", false)): FrontActivity {
        token?.let { AppTest.app.getSharedPreferences("default", 0).edit().putString("ACCOUNT_TOKEN", it).commit() }
        val front = AppTest.startFront(city)
        front.selectTab("menu")
        AppTest.waitFor(Duration.ofMillis(100)) { false }
        return front
    }

    @Test
    fun explore() {
        println("DBG out " + AppTest.texts(openMenu(null)))
    }

    @Test
    fun exploreIn() {
        println("DBG in " + AppTest.texts(openMenu("token-anna", City(2, "Озёрск-на-Вятке", false))))
    }
}
