/*
 * Drives the order pipeline under Robolectric against the backend from AppTest.backend(). Each
 * test checks both what the screens show and what the backend recorded. Two tests open a seance
 * with OrderFlow and reach the payment page through openPaymentPage, then either submit the page's
 * form or close it from the toolbar; the third starts FeedbackActivity from a ticket intent.
 * Server-side checks read backend.requests, backend.takenSeats and backend.sale, and the caller's
 * outcome is read from the activity's shadow result code.
 */
package ru.zenriza.cinema.payment

import android.view.View
import android.webkit.WebView
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.TicketNavigatorImpl
import ru.zenriza.cinema.confirm.OrderFlow
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentPipelineActivity
import ru.zenriza.cinema.payment.presentation.FeedbackActivity
import java.time.Duration

/**
 * The w400dp-h2000dp qualifier sets the screen configuration that every test in this class runs
 * with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class PaymentTest {

    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    /** From the confirmation of seat 2:3 with a valid e-mail to the payment page; the page's WebView. */
    private fun openPaymentPage(activity: PaymentPipelineActivity): WebView {
        // Seat 2:3 is held from this step on: both callers expect takenSeats("7001") to be exactly
        // that seat as soon as this returns.
        OrderFlow.toConfirm(activity, "2:3")
        return OrderFlow.paymentPage(activity)
    }

    @Test
    fun y1y2PayingOnThePageShowsSuccessOnceApprovedAndFinishesWith1000() {
        val activity = OrderFlow.openSeance()
        OrderFlow.submitForm(openPaymentPage(activity))
        // Polls with a 500 ms step until the latest dialog has a shown primary button; the other
        // waits in this file step by 100 ms.
        AppTest.waitFor(Duration.ofMillis(500)) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.overlay_dialog_primary)?.isShown == true }

        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog's texts are passed as the failure message, so a miss prints everything the
        // dialog showed.
        assertTrue(AppTest.texts(dialog).toString(), AppTest.texts(dialog).any { "me@example.com" in it })
        // The sale request is matched by its api/v3/sale/ prefix, unlike the v2 paths the other
        // requests use.
        assertTrue(backend.requests.any { it.path.startsWith("api/v3/sale/") })
        assertEquals(setOf("2:3"), backend.takenSeats("7001"))
        // The result code and finishing are checked only after this click, because it is the click
        // that ends the flow.
        dialog.findViewById<View>(R.id.overlay_dialog_primary).performClick()
        assertEquals(1000, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingThePaymentAndConfirmingCancelsTheSaleAndFreesItsSeat() {
        val activity = OrderFlow.openSeance()
        // The returned WebView is ignored here; reaching the page is enough, since that already
        // holds the seat.
        openPaymentPage(activity)
        assertEquals(setOf("2:3"), backend.takenSeats("7001"))

        // The toolbar is chosen by its payment_title text because the window can hold more than
        // one, and its first ImageButton is the one clicked.
        val toolbar = AppTest.views(activity.window.decorView, Toolbar::class.java).first { it.title == AppTest.app.getString(R.string.payment_title) }
        AppTest.views(toolbar, android.widget.ImageButton::class.java).first().performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { backend.takenSeats("7001").isEmpty() }

        assertEquals(emptySet<String>(), backend.takenSeats("7001"))
        assertTrue(backend.requests.any { it.path.endsWith("/cancel") })
        assertEquals(103, shadowOf(activity).resultCode)
    }

    @Test
    fun ratingAPassedSeanceSendsTheFeedback() {
        // The intent for sale S3 with token tok3 comes from TicketNavigatorImpl itself; the !!
        // makes a null intent fail the test at once.
        val intent = TicketNavigatorImpl().createTicketIntent(AppTest.app, "S3", "tok3", Screen.ORDER)!!
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        activity.findViewById<RatingBar>(R.id.feedback_rating_bar).rating = 4f
        activity.findViewById<android.widget.EditText>(R.id.feedback_comment).setText("Тепло и уютно")
        activity.findViewById<View>(R.id.feedback_button_ok).performClick()
        // The backend is read only after the activity starts finishing.
        AppTest.waitFor(Duration.ofMillis(100)) { activity.isFinishing }

        // The stored sale must carry the rating as an integer and the comment exactly as typed,
        // Cyrillic included.
        val feedback = backend.sale("S3")!!.getAsJsonObject("feedback")
        assertEquals(4, feedback["rating"].asInt)
        assertEquals("Тепло и уютно", feedback["message"].asString)
        assertEquals(1002, shadowOf(activity).resultCode)
    }
}
