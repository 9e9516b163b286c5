package ru.zenriza.cinema.code

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zenriza.cinema.R
import ru.zenriza.cinema.code.presentation.EnumParcelable
import ru.zenriza.cinema.code.presentation.MarkerParcelable
import ru.zenriza.cinema.code.presentation.PipelineActivity
import ru.zenriza.cinema.stub.BackendStub
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginTest {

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

    /** Opens the login as its navigator does and types [digits] into the phone field. */
    private fun enterPhone(digits: String): Activity {
        val intent = PipelineActivity.createIntent(app, EnumParcelable(null), MarkerParcelable(), false)
        val activity = Robolectric.buildActivity(PipelineActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.phone_field).setText(digits)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Continue, then waits for the code the stand-in issued; returns it. */
    private fun continueToCode(activity: Activity): String {
        activity.findViewById<TextView>(R.id.phone_continue).performClick()
        // The field is enabled once the stand-in's answer is shown.
        waitFor { activity.findViewById<EditText>(R.id.code_content_field)?.isEnabled == true }
        return backend.codeFor("79123456789") ?: error("no code for ${backend.requests.map { it.body }}")
    }

    @Test
    fun incompletePhoneKeepsContinueDisabled() {
        val activity = enterPhone("912345")
        assertFalse(activity.findViewById<TextView>(R.id.phone_continue).isEnabled)
    }

    @Test
    fun theIssuedCodeLogsInAndTheAppKeepsTheAccountToken() {
        val activity = enterPhone("9123456789")
        assertTrue(activity.findViewById<TextView>(R.id.phone_continue).isEnabled)
        val code = continueToCode(activity)

        activity.findViewById<EditText>(R.id.code_content_field).setText(code)
        waitFor { activity.isFinishing }

        assertEquals(1000, shadowOf(activity).resultCode)
        val token = app.getSharedPreferences("default", Context.MODE_PRIVATE).getString("ACCOUNT_TOKEN", null)!!
        assertTrue(backend.isLoggedIn(token))
    }

    @Test
    fun aWrongCodeShowsTheWrongCodeError() {
        val activity = enterPhone("9123456789")
        val code = continueToCode(activity)

        activity.findViewById<EditText>(R.id.code_content_field).setText(code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        val result = activity.findViewById<TextView>(R.id.code_content_result)
        waitFor { result.isShown }

        assertEquals(app.getString(R.string.code_content_error_wrong_code_title), result.text.toString())
        assertFalse(activity.isFinishing)
    }
}
