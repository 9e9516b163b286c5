/*
 * Robolectric tests of the phone-and-code login in PipelineActivity against the BackendStub.
 * enterPhone builds the activity and types a number. continueToCode sends the number and reads the
 * code the stub issued. assertLoggedIn waits for result 1000 and checks the saved account token
 * with the stub. The tests cover Continue staying disabled, the 1003 exits, right and wrong codes,
 * recreation, leaving the code screen, and the splash's offer.
 */
package ru.zenriza.cinema.code

import android.app.Activity
import android.text.Spanned
import android.text.style.URLSpan
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.code.presentation.EnumParcelable
import ru.zenriza.cinema.code.presentation.MarkerParcelable
import ru.zenriza.cinema.code.presentation.PipelineActivity
import ru.zenriza.cinema.core.di.PreferencesModule
import ru.zenriza.cinema.front.presentation.FrontActivity
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.splash.presentation.SplashActivity

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val app = AppTest.app
    /**
     * Each test gets its own stub, stopped after the test.
     */
    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    /** Opens the login as its navigators do and types [digits] into the phone field. */
    private fun enterPhone(digits: String, skipable: Boolean = false): Activity {
        // The last argument decides whether the skip action is shown.
        val intent = PipelineActivity.createIntent(app, EnumParcelable(null), MarkerParcelable(), skipable)
        val activity = AppTest.build(PipelineActivity::class.java, intent)
        activity.findViewById<EditText>(R.id.phone_field).setText(digits)
        // One looper turn lets the field and the Continue state follow the typed digits.
        AppTest.waitFor { true }
        return activity
    }

    /** Continue, then waits for the code the stand-in issued; returns it. */
    private fun continueToCode(activity: Activity): String {
        activity.findViewById<TextView>(R.id.phone_continue).performClick()
        // The field is enabled once the stand-in's answer is shown.
        AppTest.waitFor { activity.findViewById<EditText>(R.id.code_content_field)?.isEnabled == true }
        // The stub keys codes by the full number, which is the typed ten digits with a leading 7.
        // If there is no code, the error lists the request bodies.
        return backend.codeFor("79123456789") ?: error("no code for ${backend.requests.map { it.body }}")
    }

    private fun assertLoggedIn(activity: Activity) {
        // The tests treat 1000 as the logged-in result.
        AppTest.waitFor { activity.isFinishing }
        assertEquals(1000, shadowOf(activity).resultCode)
        // The token is read from the default preferences, and the stub must know it as logged in;
        // the !! fails when no token was saved.
        assertTrue(backend.isLoggedIn(app.getSharedPreferences("default", 0).getString("ACCOUNT_TOKEN", null)!!))
    }

    /** Continue waits for the full mask; the disclaimer links the sale conditions. */
    @Test
    fun incompletePhoneKeepsContinueDisabled() {
        // Six digits fall short of the ten the mask needs.
        val activity = enterPhone("912345")
        assertFalse(activity.findViewById<TextView>(R.id.phone_continue).isEnabled)
        val disclaimer = activity.findViewById<TextView>(R.id.phone_disclaimer).text as Spanned
        // Exactly one URL span, pointing at the sale-conditions address.
        assertEquals(listOf(app.getString(R.string.sale_condition_url)), disclaimer.getSpans(0, disclaimer.length, URLSpan::class.java).map { it.url })
    }

    /** Close, skip (shown only when skipable) and back all end with 1003. */
    @Test
    fun closeSkipAndBackEndWithResult1003() {
        // Not skipable, so the skip action must stay hidden.
        val closed = enterPhone("", skipable = false)
        assertFalse(closed.findViewById<TextView>(R.id.phone_skip).isShown)
        // The toolbar's navigation button is its first ImageButton child.
        closed.findViewById<Toolbar>(R.id.toolbar).run { (0 until childCount).map { getChildAt(it) }.first { it is ImageButton } }.performClick()
        val skipped = enterPhone("", skipable = true)
        skipped.findViewById<TextView>(R.id.phone_skip).performClick()
        // skipable defaults to false.
        val back = enterPhone("")
        back.onBackPressed()
        // One looper turn lets the back press finish the activity.
        AppTest.waitFor { true }
        for (activity in listOf(closed, skipped, back)) {
            assertTrue(activity.toString(), activity.isFinishing)
            assertEquals(1003, shadowOf(activity).resultCode)
        }
    }

    /** The issued code typed in logs in. */
    @Test
    fun theIssuedCodeLogsInAndTheAppKeepsTheAccountToken() {
        // Ten digits fill the mask, so Continue is enabled.
        val activity = enterPhone("9123456789")
        assertTrue(activity.findViewById<TextView>(R.id.phone_continue).isEnabled)
        val code = continueToCode(activity)
        // Typing the whole code is enough; no further tap is needed.
        activity.findViewById<EditText>(R.id.code_content_field).setText(code)
        assertLoggedIn(activity)
    }

    /** Recreated, as on rotation, the login keeps the screen it shows. */
    @Test
    fun aRecreatedLoginKeepsItsCodeScreen() {
        val activity = enterPhone("9123456789")
        continueToCode(activity)
        // Recreated through the controller that build kept, as a rotation would.
        val recreated = AppTest.controller(activity).recreate().get()
        // The code screen's title must still be shown after recreation.
        assertTrue(app.getString(R.string.code_title) in AppTest.texts(recreated))
    }

    /** The code screen's back arrow returns to the phone, which closes with 1003; a login ends the activity with 1000. */
    @Test
    fun leavingTheCodeScreenEndsWithoutAnException() {
        val back = enterPhone("9123456789")
        continueToCode(back)
        // The navigation button on the code screen returns to the phone screen.
        back.findViewById<Toolbar>(R.id.toolbar).run { (0 until childCount).map { getChildAt(it) }.first { it is ImageButton } }.performClick()
        assertTrue(AppTest.waitFor { back.findViewById<EditText>(R.id.phone_field)?.isShown == true })
        // Back on the phone screen closes the activity.
        back.onBackPressed()
        AppTest.waitFor { back.isFinishing }
        assertEquals(1003, shadowOf(back).resultCode)
        // A second activity checks that a login still works in the same run.
        val login = enterPhone("9123456789")
        val code = continueToCode(login)
        login.findViewById<EditText>(R.id.code_content_field).setText(code)
        assertLoggedIn(login)
        // Both end as Android ends them: the code screen's receiver is let go without an exception.
        listOf(back, login).forEach { AppTest.controller(it).pause().stop().destroy() }
    }

    /** A wrong code shows the wrong-code error and stays. */
    @Test
    fun aWrongCodeShowsTheWrongCodeError() {
        val activity = enterPhone("9123456789")
        val code = continueToCode(activity)

        // Each digit is replaced by the next one, with 9 wrapping to 0: 4096 becomes 5107. The
        // code keeps its length but differs in every digit.
        activity.findViewById<EditText>(R.id.code_content_field).setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        val result = activity.findViewById<TextView>(R.id.code_content_result)
        // The result view appears once the stub's rejection arrives.
        AppTest.waitFor { result.isShown }

        assertEquals(app.getString(R.string.code_content_error_wrong_code_title), result.text.toString())
        // A wrong code keeps the activity open.
        assertFalse(activity.isFinishing)
    }

    /** The splash's login offer (accounts on, nothing saved): the login opens; cancelling it goes on to the main screen. */
    @Test
    fun theSplashOffersTheLoginOnceAndGoesOnAfterIt() {
        // A city is saved but the login flag is not, so the splash offers the login first.
        PreferencesModule.createPreferenceStore(app).saveCity(City(1, "Северогорск", false)).subscribe()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = AppTest.next<PipelineActivity>(splash)
        // Hands the splash a 1003 result, as if the login were cancelled.
        shadowOf(splash).receiveResult(login.intent, 1003, null)
        AppTest.next<FrontActivity>(splash)
        // The flag is saved, so the offer is not made again.
        assertTrue(app.getSharedPreferences("default", 0).getBoolean("LOGIN_WAS_SHOWN", false))
    }
}
