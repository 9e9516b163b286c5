package ru.zenriza.cinema.splash

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import ru.zenriza.cinema.core.di.PreferencesModule
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.R
import ru.zenriza.cinema.splash.presentation.SplashActivity
import ru.zenriza.cinema.stub.BackendStub
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    private val backend = BackendStub()
    private val port = URL(RuntimeEnvironment.getApplication().getString(R.string.endpoint)).port

    @After
    fun stop() = backend.stop()

    /** Runs the main looper until [done] holds, letting the app's background requests finish. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun launchLoadsTheCitiesFromTheBackend() {
        backend.start(port)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { backend.requests.any { it.path == "v2/app" } }
        assertEquals("true", backend.requests.first { it.path == "v2/app" }.query["with_cities"])
    }

    @Test
    fun withASavedCityTheSplashGoesOnToTheMainScreenWithItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesModule.createPreferenceStore(app).saveCity(City(1, "Северогорск", false)).subscribe()
        app.getSharedPreferences("default", 0).edit().putBoolean("LOGIN_WAS_SHOWN", true).commit()
        backend.start(port)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        assertEquals(FrontActivity::class.java.name, app.packageManager.resolveActivity(next!!, 0)!!.activityInfo.targetActivity)
        val front = Robolectric.buildActivity(FrontActivity::class.java, next).setup().get()
        val tabs = front.findViewById<BottomNavigationView>(R.id.front_bar).menu
        assertEquals(listOf("Home", "Playbill", "Art", "Tickets", "Menu"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
    }

    @Test
    fun backendDownShowsTheErrorDialogWithRetry() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
