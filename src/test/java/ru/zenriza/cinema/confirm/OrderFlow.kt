package ru.zenriza.cinema.confirm

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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
import ru.zenriza.cinema.payment.model.entity.Seat
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.BarPipelineLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsAndBarLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.PresenterGoodsLink
import ru.zenriza.cinema.payment.pipeline.presentation.ViewLinkParcel
import ru.zenriza.cinema.store.bar.presentation.ComboSetSelection
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.goods.presentation.SeatsInfo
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

    /**
     * The seats [seats] ("row:place") and [goods] in the pipeline's cart, as the hall plan and the goods screen put them, then the
     * confirmation as the goods screen opens it (the hall plan's own Continue waits on issue 11).
     */
    fun toConfirm(activity: PaymentPipelineActivity, vararg seats: String, goods: List<CartItem.GoodsItem> = emptyList()): ConfirmFragment {
        val cart = activity.component.getStoreRepository()
        seats.forEach { cart.increment(CartItem.TicketItem(it, 0, null, null)) }
        goods.forEach { cart.increment(it) }
        val viewLink = activity.intent.getParcelableExtra<ReleaseSeanceState>("view_model")
        val presenterLink = activity.intent.getParcelableExtra<SeanceState>("presenter_model")
        val seatsInfo = SeatsInfo(0, seats.map { Seat(it, null) }, cinemaId = viewLink!!.seanceViewModel.cinemaId)
        val fragment = ConfirmFragment.newInstance(BarPipelineLink(GoodsLinkParcel(ViewLinkParcel(viewLink))),
            BarLinkParcel(GoodsAndBarLink(PresenterGoodsLink(presenterLink, seatsInfo), ComboSetSelection())), false,
            AnalyticsScreenInfo(Screen.FEATURED))
        activity.router.navigateTo("confirm", fragment)
        AppTest.waitFor(Duration.ofMillis(100)) { activity.findViewById<View>(R.id.confirm_table)?.isShown == true }
        return fragment as ConfirmFragment
    }

    fun <T : View> views(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else -> emptyList()
    }

    fun <T : View> view(root: View?, id: Int, type: Class<T>): T =
        views(checkNotNull(root!!.findViewById<View>(id)) { AppTest.texts(root) }, type).first()

    /** Types [text] into the EditText under [id] of [root] and clicks [button]. */
    fun enter(root: View?, id: Int, text: String, button: Int) {
        view(root, id, android.widget.EditText::class.java).setText(text)
        root!!.findViewById<View>(button).performClick()
        AppTest.waitFor(Duration.ofMillis(100)) { false }
    }

    /** Selects the free seats tagged [seats] ("row:place") in the hall plan and presses Continue. */
    fun chooseSeats(activity: PaymentPipelineActivity, vararg seats: String) {
        val root = activity.window.decorView
        check(AppTest.waitFor(Duration.ofMillis(100)) { views(root, CheckBox::class.java).any { it.tag == seats[0] } }) { AppTest.texts(activity).toString() }
        seats.forEach { seat -> views(root, CheckBox::class.java).first { it.tag == seat }.performClick() }
        AppTest.waitFor(Duration.ofMillis(100)) { false.also { } ; true }
        activity.findViewById<View>(R.id.common_payment_summary_continue).performClick()
    }
}
