/*
 * Drives a ticket purchase in Robolectric tests from the pipeline's launch to the payment page.
 * openSeance reads release 501 and its seances from the backend at the app's endpoint resource,
 * builds the pipeline intent from them and starts PaymentPipelineActivity. toConfirm taps seats
 * and goods through StoreSteps until ConfirmFragment is the current screen. paymentPage clicks
 * Continue, answers the e-mail dialog and returns the single WebView, and submitForm posts that
 * page's form itself and hands the answered redirect to the WebView's client. The calls must run
 * in this order, since each one reads the screen the previous one left behind.
 */
package ru.zenriza.cinema.confirm

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.zenriza.cinema.AppTest
import ru.zenriza.cinema.R
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentPipelineActivity
import ru.zenriza.cinema.payment.pipeline.presentation.ReleaseSeanceState
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import ru.zenriza.cinema.shared.CinemaScheduleMapper
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.Release
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.viewmodel.SeancePresenterModel
import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.store.StoreSteps
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The purchase from its start: the pipeline with the intent a film's seance chip builds, seats, Continue. */
object OrderFlow {

    private fun json(path: String) = URL(AppTest.app.getString(R.string.endpoint).trimEnd('/') + "/" + path).readText()

    /** PaymentPipelineActivity as FeaturedNavigatorImpl.openSchedule opens it for [seanceId] of release 501 in city 1. */
    fun openSeance(seanceId: String = "7001"): PaymentPipelineActivity {
        AppTest.startFront()
        val gson = Gson()
        val info = JsonParser.parseString(json("v2/release/501?city_id=1")).asJsonObject
        val release = gson.fromJson(info["release"], Release::class.java)
        val cinemas = info.getAsJsonArray("cinemas").map { gson.fromJson(it, Cinema::class.java) }
        // first throws NoSuchElementException when no seance of release 501 has [seanceId].
        val entry = gson.fromJson(json("v2/release/501/seances?city_id=1"), Array<ScheduleEntry>::class.java).first { it.id == seanceId }
        // The intent carries the seance id, the release together with the seance view model
        // (mapped against the release's cinemas so the seance can show its cinema), and FEATURED
        // as the analytics screen.
        val intent = PaymentPipelineActivity.createIntent(AppTest.app, SeanceState(SeancePresenterModel(entry.id)),
            ReleaseSeanceState(release.toViewModel(), CinemaScheduleMapper.toSeanceViewModel(entry, cinemas)),
            AnalyticsScreenInfo(Screen.FEATURED))
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist when this returns.
        return Robolectric.buildActivity(PaymentPipelineActivity::class.java, intent).setup().get()
    }

    /** The seats [seats] ("row:place") tapped on the hall plan, Continue, [goods] added on the goods screen, Continue to the confirmation. */
    fun toConfirm(activity: PaymentPipelineActivity, vararg seats: String, goods: List<String> = emptyList()): ConfirmFragment {
        StoreSteps.tapSeats(activity, *seats)
        StoreSteps.next(activity)
        goods.forEach { StoreSteps.plus(activity, it) }
        // After the goods screen, Continue is tapped up to twice more, each time only while the
        // confirmation is not yet the current screen; a flow that reaches it in one step skips the
        // second tap, and one that needs two steps takes both.
        repeat(2) { if (StoreSteps.screen(activity) !is ConfirmFragment) StoreSteps.next(activity) }
        // If the confirm table never shows, the wait ends and the cast below fails with
        // ClassCastException.
        AppTest.waitFor(Duration.ofMillis(100)) { activity.findViewById<View>(R.id.confirm_table)?.isShown == true }
        return StoreSteps.screen(activity) as ConfirmFragment
    }

    /**
     * Looks [id] up under [root] and returns the first view of [type] at or below it; a missing id
     * fails checkNotNull with every text under root as the message, and a null root throws at
     * once.
     */
    fun <T : View> view(root: View?, id: Int, type: Class<T>): T =
        AppTest.views(checkNotNull(root!!.findViewById<View>(id)) { AppTest.texts(root) }, type).first()

    /** The confirmation's Continue and a valid e-mail in its dialog: the payment page's WebView. */
    fun paymentPage(activity: FragmentActivity): WebView {
        activity.findViewById<View>(R.id.common_payment_summary_continue).performClick()
        // The e-mail dialog is a platform Dialog rather than a fragment, so it is reached through
        // ShadowDialog.getLatestDialog.
        AppTest.waitFor(Duration.ofMillis(100)) { ShadowDialog.getLatestDialog()?.isShowing == true }
        enter(ShadowDialog.getLatestDialog().window!!.decorView, R.id.confirm_email_dialog_input, "me@example.com", R.id.confirm_email_dialog_continue)
        // single() fails if the pipeline shows no WebView or more than one.
        return AppTest.views(activity.window.decorView, WebView::class.java).single()
    }

    /** What the browser does with the stand-in's page: submits its form and follows the redirect it answers (returned). */
    fun submitForm(web: WebView): String {
        // Robolectric's WebView renders nothing, so the URL the app last loaded is read from its
        // shadow and the form is submitted by hand.
        val page = shadowOf(web).lastLoadedUrl
        // Redirects are not followed, so the Location header of the answer stays readable; the
        // request is sent when getHeaderField first needs the response.
        val form = (URL(page).openConnection() as HttpURLConnection).apply { requestMethod = "POST"; instanceFollowRedirects = false }
        val location = form.getHeaderField("Location")!!
        // The request reports a main-frame GET redirect without a user gesture, as a browser would
        // when following the form's answer.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(location)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client the app installed sees the redirect exactly as in a browser; its boolean
        // return value is ignored here.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
        return location
    }

    /** Types [text] into the EditText under [id] of [root] and clicks [button]. */
    fun enter(root: View?, id: Int, text: String, button: Int) {
        view(root, id, android.widget.EditText::class.java).setText(text)
        root!!.findViewById<View>(button).performClick()
        // The condition is never true, so this only waits the full length of waitFor in 100 ms
        // steps, giving the click's work time to finish before the caller goes on.
        AppTest.waitFor(Duration.ofMillis(100)) { false }
    }
}
