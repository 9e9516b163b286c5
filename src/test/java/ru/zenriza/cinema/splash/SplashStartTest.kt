package ru.zenriza.cinema.splash

import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.splash.presentation.SplashActivity

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @Test
    fun withASavedCityTheLauncherLoadsTheCitiesAndGoesOnToTheMainScreenWithItsTabs() {
        val backend = AppTest.backend()
        try {
            val tabs = AppTest.startFront().findViewById<BottomNavigationView>(R.id.front_bar).menu
            assertTrue(backend.requests.any { it.path == "v2/app" && it.query["with_cities"] == "true" })
            assertEquals(listOf("Home", "Playbill", "Art", "Tickets"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun backendDownShowsTheErrorDialogWithRetry() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppTest.waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
