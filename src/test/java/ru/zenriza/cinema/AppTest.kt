/*
 * Shared Robolectric test helpers. They start a BackendStub on the port of the app's endpoint
 * string, drive the main looper until a condition holds, build activities and keep their
 * controllers, and follow a started intent to the next activity. They also read and tap the
 * visible texts. Tests call backend() first, then startFront, build or next, and use waitFor
 * wherever a request must finish.
 */
package ru.zenriza.cinema

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.zenriza.cinema.core.di.PreferencesModule
import ru.zenriza.cinema.core.util.findViewsByPredicate
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.splash.presentation.SplashActivity
import ru.zenriza.cinema.stub.BackendStub
import java.net.URL
import java.time.Duration

/** What the job tests share: the backend stand-in on the endpoint's port, the main looper, the start. */
object AppTest {

    val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in, listening where the app's endpoint setting points (waiting while another run holds the port). */
    fun backend(): BackendStub {
        // Up to 1200 tries at 100 ms each, about two minutes, while another run still holds the
        // port.
        repeat(1200) {
            try {
                // The port comes from the endpoint string, so the app's requests reach this
                // server; a taken port raises BindException, which is caught below.
                return BackendStub().apply { start(URL(app.getString(R.string.endpoint)).port) }
            } catch (busy: java.net.BindException) {
                Thread.sleep(100)
            }
        }
        // Reached only after every try has failed.
        error("the endpoint's port stays taken")
    }

    /** Runs the main looper (its clock [step] on each turn) until [done] holds, letting background requests finish. */
    fun waitFor(step: Duration = Duration.ZERO, done: () -> Boolean): Boolean {
        // 400 turns of 25 ms sleep give at least 10 s of wall time; with a 100 ms step the looper
        // clock also moves 40 s.
        repeat(400) {
            // idleFor runs the main-looper tasks that fall due and advances the looper clock by
            // step; with ZERO it runs only the tasks due now.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // Checked after each turn, so a condition that already holds still costs one turn.
            if (done()) return true
            Thread.sleep(25)
        }
        // Some callers assert this result; others assert afterwards instead.
        return false
    }

    /**
     * Weak keys let finished activities be collected. getValue fails for an activity that build
     * did not make.
     */
    private val controllers = java.util.WeakHashMap<Activity, ActivityController<out Activity>>()

    /** The lifecycle of an activity [build] made, to stop, restart or destroy it as Android does. */
    fun controller(activity: Activity): ActivityController<out Activity> = controllers.getValue(activity)

    /** [type] built with [intent] and set up as Android starts it. */
    fun <T : Activity> build(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers[it.get()] = it }.get()

    /** The next activity [from] started, built with its intent as Android would (aliases resolved). */
    fun <T : Activity> next(from: Activity, step: Duration = Duration.ofMillis(100)): T {
        var intent: Intent? = null
        // The intent is captured inside the predicate because nextStartedActivity takes it off the
        // queue; calling it again would give the next intent or null.
        check(waitFor(step) { shadowOf(from).nextStartedActivity?.also { intent = it } != null }) { "nothing started" }
        // Resolves the intent to its manifest entry. For an activity-alias, targetActivity names
        // the real class; otherwise name is used.
        val info = app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<T>
        // Built with the original intent, so its extras reach the new activity.
        return build(type, intent)
    }

    /** From the launcher to the main screen, with [city] saved as chosen before. */
    fun startFront(city: City = City(1, "Северогорск", false)): FrontActivity {
        // With a city saved and the login flag set, the splash skips both the city list and the
        // login offer, so next returns the front screen.
        PreferencesModule.createPreferenceStore(app).saveCity(city).subscribe()
        // commit writes synchronously, so the flag is in place before the splash reads it.
        app.getSharedPreferences("default", 0).edit().putBoolean("LOGIN_WAS_SHOWN", true).commit()
        return next(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }

    /** The texts of the visible views under [view], in layout order. */
    fun texts(view: View?): List<String> = when {
        // isShown also checks the ancestors, so a hidden group drops its whole subtree.
        view == null || !view.isShown -> emptyList()
        // Blank texts are dropped. An EditText is a TextView, so typed field contents count too.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // Visits children depth first in index order, which follows layout order within each
        // group.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The decor view covers the window's views, but a dialog has its own window and must be read
     * separately.
     */
    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** A tap on the shown view with [text] under [root], or on its nearest parent that listens, as a finger would land. */
    fun tap(root: View, text: String) {
        // Matches the whole text exactly and takes the first match in findViewsByPredicate order;
        // the error lists what was shown.
        var view: View = views(root, TextView::class.java).firstOrNull { it.isShown && it.text.toString() == text } ?: error("no '$text' in ${texts(root)}")
        // Climbs to the nearest ancestor with a click listener, such as a row around a plain
        // label. If no ancestor listens, the cast fails at the top of the tree.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The views of [type] under [root], [root] included. */
    fun <T : View> views(root: View, type: Class<T>): List<T> = root.findViewsByPredicate(type::isInstance).map(type::cast)
}
