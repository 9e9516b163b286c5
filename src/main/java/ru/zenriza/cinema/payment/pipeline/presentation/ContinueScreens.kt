/*
 * Builds the next payment step from the scheme fragment's links and the seats in data. The screen
 * string picks the target, and each later step nests one more wrapper: goods takes a
 * ViewLinkParcel, bar wraps it in a GoodsLinkParcel with an empty ComboSetSelection, and confirm
 * adds a BarPipelineLink and a BarLinkParcel.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import androidx.fragment.app.Fragment
import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.scheme.presentation.ContinuePaymentData
import ru.zenriza.cinema.scheme.presentation.SchemeFragment
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.bar.presentation.ComboSetSelection
import ru.zenriza.cinema.store.goods.presentation.GoodsFragment
import ru.zenriza.cinema.store.goods.presentation.SeatsInfo

/** The pipeline's step after the seat choice ("goods", "bar" or "confirm"), carrying the scheme's links and the chosen seats. */
fun continueScreen(scheme: SchemeFragment, screen: String, data: ContinuePaymentData): Fragment = with(scheme) {
    val seance = viewLink?.seanceViewModel
    // A missing seance leaves the hall title null and the cinema id 0; the seance id is narrowed
    // with toInt.
    val seatsInfo = SeatsInfo(presenterLink.seancePresenterModel.id.toInt(), data.seats, seance?.hallTitle,
        viewLink?.releaseViewModel?.title, data.barAvailable, seance?.cinemaId ?: 0)
    val goodsLink = PresenterGoodsLink(presenterLink, seatsInfo)
    // Falls back to scheme screen info when the fragment has none.
    val info = analyticsScreenInfo ?: AnalyticsScreenInfo(ScreenEventTracker.Screen.SCHEME)
    // Any other string, including an unknown one, opens confirm; all three targets get false and
    // the same info.
    when (screen) {
        "goods" -> GoodsFragment.newInstance(ViewLinkParcel(viewLink), goodsLink, false, info)
        "bar" -> BarFragment.newInstance(GoodsLinkParcel(ViewLinkParcel(viewLink)), GoodsAndBarLink(goodsLink, ComboSetSelection()), false, info)
        else -> ConfirmFragment.newInstance(BarPipelineLink(GoodsLinkParcel(ViewLinkParcel(viewLink))),
            BarLinkParcel(GoodsAndBarLink(goodsLink, ComboSetSelection())), false, info)
    }
}
