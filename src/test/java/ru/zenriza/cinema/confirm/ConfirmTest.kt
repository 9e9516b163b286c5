/*
 * Robolectric tests of the order confirmation screen, reached through OrderFlow against the
 * BackendStub. They check the lines and total for two seats and two of a good, a PIN-protected
 * card's discount and bonus spending as the stub's predictions give them, and the email check
 * before a sale is created and its payment page loaded.
 */
package ru.zenriza.cinema.confirm

import android.view.View
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ConfirmTest {

    /**
     * Each test gets its own stub, stopped after the test.
     */
    private val backend = AppTest.backend()

    @After
    fun stop() = backend.stop()

    /**
     * Prediction requests in the order they were sent.
     */
    private fun predicts() = backend.requests.filter { it.path == "v4/sale/predict" }

    @Test
    fun twoSeatsAndAGoodShowTheirLinesAndTheStandInTotalWithoutGooglePay() {
        val activity = OrderFlow.openSeance()
        // The good is picked twice, so it forms one line with a count of 2.
        OrderFlow.toConfirm(activity, "2:3", "2:4", goods = listOf("Очки 3D", "Очки 3D"))

        // 720 ₽ is 600 ₽ for the two seats plus 120 ₽ for the two goods; Items: 4 counts two seats
        // and two goods.
        val texts = AppTest.texts(activity)
        // Two of a kind: the row shows its count and its own total, and the rows add up to the total.
        assertTrue(texts.toString(), texts.containsAll(listOf("Row 2, seat 3", "Row 2, seat 4", "Очки 3D", "× 2", "120 ₽", "Items: 4", "720 ₽")))
        // A single prediction carries both seats, in the order they were picked.
        assertTrue(predicts().single().body.contains("""{"id":"2:3"},{"id":"2:4"}"""))
        // The stand-in's payment methods allow Google Pay, but its stand-in is not ready.
        assertFalse(activity.findViewById<View>(R.id.common_payment_summary_google_pay).isShown)
    }

    @Test
    fun aPinProtectedCardAsksItsPinThenGivesItsDiscountAndSpendsItsBonuses() {
        // An account token is saved before the flow starts.
        AppTest.app.getSharedPreferences("default", 0).edit().putString("ACCOUNT_TOKEN", "token-petr").commit()
        val activity = OrderFlow.openSeance()
        OrderFlow.toConfirm(activity, "2:3", "2:4")
        // The card number goes in first; the card step then opens a PIN dialog.
        OrderFlow.enter(activity.window.decorView, R.id.card_number_value, "7777000011112222", R.id.confirm_content_use_card)

        // The latest dialog is the PIN dialog opened by the card step.
        val pin = ShadowDialog.getLatestDialog().window!!.decorView
        OrderFlow.enter(pin, R.id.card_number_value, "4321", R.id.enter_card_pin_code_dialog_continue)

        // The last prediction sends the card number together with its PIN.
        assertTrue(predicts().last().body.contains(""""card":{"number":"7777000011112222","pin_code":"4321"}"""))
        // 10 % off 600 ₽.
        assertTrue(AppTest.texts(activity).toString(), AppTest.texts(activity).contains("540 ₽"))
        // Spending the card's bonuses: the prediction's bonus variation.
        activity.findViewById<View>(R.id.confirm_bonus_action_switch).performClick()
        // Waits because the switch leads to another prediction before the total changes.
        assertTrue(AppTest.waitFor(Duration.ofMillis(100)) { AppTest.texts(activity).contains("595 ₽") })
    }

    @Test
    fun anInvalidEmailIsRefusedAndAValidOneOpensTheStandInsPaymentPage() {
        val activity = OrderFlow.openSeance()
        OrderFlow.toConfirm(activity, "2:3")
        // Continue opens the email dialog before any sale is created.
        activity.findViewById<View>(R.id.common_payment_summary_continue).performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val email = ShadowDialog.getLatestDialog().window!!.decorView

        // An incomplete address shows the error, and no sale request is sent.
        OrderFlow.enter(email, R.id.confirm_email_dialog_input, "me@", R.id.confirm_email_dialog_continue)
        assertTrue(AppTest.texts(email).contains(AppTest.app.getString(R.string.confirm_enter_valid_email)))
        assertFalse(backend.requests.any { it.path == "v2/sale/create" })

        // A valid address creates exactly one sale carrying that email.
        OrderFlow.enter(email, R.id.confirm_email_dialog_input, "me@example.com", R.id.confirm_email_dialog_continue)
        val sale = backend.requests.single { it.path == "v2/sale/create" }
        assertTrue(sale.body.contains(""""email":"me@example.com""""))
        // The last URL loaded by the screen's only WebView.
        val page = shadowOf(AppTest.views(activity.window.decorView, WebView::class.java).single()).lastLoadedUrl
        // The stub now holds the picked seat as taken.
        assertEquals(setOf("2:3"), backend.takenSeats("7001"))
        // The payment page is served by the stub under its payment path.
        assertTrue(page, page.startsWith(backend.baseUrl + "payment/"))
    }
}
