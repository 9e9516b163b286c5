package ru.zenriza.cinema.confirm

import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.Robolectric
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
        val entry = gson.fromJson(json("v2/release/501/seances?city_id=1"), Array<ScheduleEntry>::class.java).first { it.id == seanceId }
        val intent = PaymentPipelineActivity.createIntent(AppTest.app, SeanceState(SeancePresenterModel(entry.id)),
            ReleaseSeanceState(release.toViewModel(), CinemaScheduleMapper.toSeanceViewModel(entry, cinemas)),
            AnalyticsScreenInfo(Screen.FEATURED))
        return Robolectric.buildActivity(PaymentPipelineActivity::class.java, intent).setup().get()
    }

    /** The seats [seats] ("row:place") tapped on the hall plan, Continue, [goods] added on the goods screen, Continue to the confirmation. */
    fun toConfirm(activity: PaymentPipelineActivity, vararg seats: String, goods: List<String> = emptyList()): ConfirmFragment {
        StoreSteps.tapSeats(activity, *seats)
        StoreSteps.next(activity)
        goods.forEach { StoreSteps.plus(activity, it) }
        repeat(2) { if (StoreSteps.screen(activity) !is ConfirmFragment) StoreSteps.next(activity) }
        AppTest.waitFor(Duration.ofMillis(100)) { activity.findViewById<View>(R.id.confirm_table)?.isShown == true }
        return StoreSteps.screen(activity) as ConfirmFragment
    }

    fun <T : View> view(root: View?, id: Int, type: Class<T>): T =
        AppTest.views(checkNotNull(root!!.findViewById<View>(id)) { AppTest.texts(root) }, type).first()

    /** Types [text] into the EditText under [id] of [root] and clicks [button]. */
    fun enter(root: View?, id: Int, text: String, button: Int) {
        view(root, id, android.widget.EditText::class.java).setText(text)
        root!!.findViewById<View>(button).performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { false }
    }
}
