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
    fun backendDownShowsTheErrorDialogWithRetry() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
