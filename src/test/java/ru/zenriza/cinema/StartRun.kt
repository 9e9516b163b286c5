/*
 * Prints the app's screens as a run rather than asserting. It starts the BackendStub and launches
 * the splash. Then, every 100 ms of looper time, it follows any started activity and prints the
 * texts of the current activity and of any showing dialog whenever they change. It stops after 40
 * turns with no change.
 */
package ru.zenriza.cinema

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.core.di.PreferencesModule
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.splash.presentation.SplashActivity
import java.time.Duration

/**
 * The app's start, as README gives it: the backend stand-in on loopback, the launcher activity under
 * Robolectric, and what the screen shows (the visible views' texts) after each change.
 * `-Dcity=<id>` saves that city first, as if it had been chosen before.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {

    @Test
    fun run() {
        val backend = AppTest.backend()
        // Also marks the login as shown, so the splash does not stop at the login offer.
        System.getProperty("city")?.let { id ->
            PreferencesModule.createPreferenceStore(AppTest.app).saveCity(City(id.toLong(), "", false)).subscribe()
            AppTest.app.getSharedPreferences("default", 0).edit().putBoolean("LOGIN_WAS_SHOWN", true).commit()
        }
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var shown = emptyList<String>()
        var still = 0
        // 40 unchanged turns, about 4 s of looper time, end the run.
        while (still < 40) {
            // The predicate is always true, so each call is a single looper turn that advances the
            // clock by 100 ms.
            AppTest.waitFor(Duration.ofMillis(100)) { true }
            // peek leaves the intent queued, so that next can take it and build the new activity.
            shadowOf(activity).peekNextStartedActivity()?.let { activity = AppTest.next(activity) }
            // A dialog lives in its own window, so its texts are appended to the activity's texts.
            val texts = AppTest.texts(activity) + AppTest.texts(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            if (texts == shown) still++ else {
                still = 0
                shown = texts
                println("[${activity.javaClass.simpleName}] " + texts.joinToString(" | "))
            }
        }
        backend.stop()
    }
}
