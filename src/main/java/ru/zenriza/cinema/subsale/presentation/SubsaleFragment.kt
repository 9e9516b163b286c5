/*
 * Hosts the subsale step of a sale. It reads the sale arguments, builds a Dagger component from
 * the activity's router and payment pipeline component, and injects both the presenter and itself.
 * The presenter calls back through SubsaleView: showContent picks one child screen (goods, bar or
 * confirm) and swaps it in through the router. Loading and error states render in state_container,
 * and error actions either go back or ask the presenter to reload. The argument fields must be
 * filled before super.onCreate, because the Moxy binder reads them when it creates the presenter.
 */
package ru.zenriza.cinema.subsale.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.subsale.state_container

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.error.codes.Error303
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.resources.R.drawable as DrawableResources
import ru.zenriza.cinema.error.resources.R.string as StringResources
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.payment.R as PR
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.BarPipelineLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsAndBarLink
import ru.zenriza.cinema.payment.pipeline.presentation.GoodsLinkParcel
import ru.zenriza.cinema.payment.pipeline.presentation.PresenterGoodsLink
import ru.zenriza.cinema.payment.pipeline.presentation.ViewLinkParcel
import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.bar.presentation.ComboSetSelection
import ru.zenriza.cinema.store.goods.presentation.GoodsFragment
import ru.zenriza.cinema.store.goods.presentation.SeatsInfo
import ru.zenriza.cinema.subsale.di.DaggerSubsaleComponent
import ru.zenriza.cinema.widget.state.StateView

class SubsaleFragment : MvpAppCompatFragment(), ResourcesProvider, ErrorView2, SubsaleView {

    @Inject
    lateinit var router: AppRouter

    @InjectPresenter lateinit var presenter: SubsalePresenter

    lateinit var saleId: String
    lateinit var saleToken: String
    var cinemaId: Int = 0

    var hallSale: Boolean = false

    private lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    override fun showContent(content: SubsaleState) {
        runOnUiThread {
            // One SeatsInfo carries this fragment's sale id, token, cinema and hall flag to
            // whichever child screen is chosen.
            val seatsInfo = SeatsInfo(0, emptyList(), cinemaId = cinemaId,
                    saleId = saleId, saleToken = saleToken, hallSale = hallSale)
            // Needs an attached activity; an intent action of "ru.zenriza.cinema.BAR" forces the
            // bar screen.
            val action = activity!!.intent.action
            // Goods is checked first, so isPending with hasGoods and a non-BAR action gives
            // "goods". The BAR action gives "bar" whatever the state holds. If isPending and
            // hasGoods are both false and the action is not BAR, the result is "confirm".
            val isGoods = content.isPending
                    && action != "ru.zenriza.cinema.BAR"
            val isBar = content.hasGoods || action == "ru.zenriza.cinema.BAR"

            val (tag, fragment) = when {
                isGoods -> "goods" to goodsFragment(this, seatsInfo)
                isBar -> "bar" to barFragment(this, seatsInfo)
                else -> "confirm" to confirmFragment(this, seatsInfo)
            }

            // The tag names the chosen child, and the router replaces the current screen with it.
            router.replaceScreen(tag, fragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The string and parcelable arguments are required and the `!!` throws if any is absent,
        // while a missing hall_sale or cinema_id falls back to Bundle's default of false or 0.
        arguments!!.apply {
            saleId = getString("sale_id")!!
            saleToken = getString("sale_token")!!
            hallSale = getBoolean("hall_sale")
            cinemaId = getInt("cinema_id")
            analyticsScreenInfo = getParcelable("analytics_screen_info")!!
        }
        super.onCreate(savedInstanceState)

        // The router itself is injected into this fragment by the component below.
        val component = DaggerSubsaleComponent.builder()
                .coreComponent(RouterHolder((activity as Routable?)!!.router))
                .paymentComponent((activity as HasPipelineComponent?)?.component)
                .build()
        // By this point super.onCreate has let Moxy assign the presenter, so the lateinit field is
        // set and can receive its dependencies.
        component.inject(presenter)
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View =
            inflater.inflate(PR.layout.subsale, container, false)

    override fun showLoading() {
        runOnUiThread {
            state_container.showLoading<View>()
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            // An empty result shows the fallback error, and its return action leaves the subsale
            // screen.
            showErrorWithAction(FallbackErrorHandler, StringResources.error_action_return) {
                router.goBack()
            }
        }
    }

    override fun showError(error: Any?) {
        runOnUiThread {
            // Error303 gets a return action that goes back and its own unsuitable-status content;
            // any other error gets an update action that reloads through the presenter and no
            // fallback content from here.
            showError(error, actionTitleResId = {
                when (it) {
                    is Error303 -> StringResources.error_action_return
                    else -> StringResources.error_action_update
                }
            }, onActionClick = { it, _ ->
                when (it) {
                    is Error303 -> router.goBack()
                    else -> presenter.loadContent()
                }
            }, errorContentFallback = {
                when (it) {
                    is Error303 -> ErrorContent(StringResources.error_title_payment_sale_unsuitable_status,
                            StringResources.error_subtitle_payment_sale_unsuitable_status,
                            DrawableResources.error_image_payment_invalid_account_token)

                    else -> null
                }
            })
        }
    }

    /**
     * Exposes the same state_container that showLoading uses.
     */
    override fun stateView(): StateView = state_container

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each factory passes true and the stored analytics info. The bar and confirm screens also get
     * a ComboSetSelection keyed by sale id and token, and each later step wraps the link parcels
     * one level deeper.
     */
    companion object {
        fun goodsFragment(fragment: SubsaleFragment, seatsInfo: SeatsInfo) =
                GoodsFragment.newInstance(ViewLinkParcel(null), PresenterGoodsLink(null, seatsInfo),
                        true, fragment.analyticsScreenInfo)

        fun barFragment(fragment: SubsaleFragment, seatsInfo: SeatsInfo): Fragment =
                BarFragment.newInstance(GoodsLinkParcel(ViewLinkParcel(null)),
                        GoodsAndBarLink(PresenterGoodsLink(null, seatsInfo),
                                ComboSetSelection(seatsInfo.saleId, seatsInfo.saleToken)),
                        true, fragment.analyticsScreenInfo)

        fun confirmFragment(fragment: SubsaleFragment, seatsInfo: SeatsInfo): Fragment =
                ConfirmFragment.newInstance(BarPipelineLink(GoodsLinkParcel(ViewLinkParcel(null))),
                        BarLinkParcel(GoodsAndBarLink(PresenterGoodsLink(null, seatsInfo),
                                ComboSetSelection(seatsInfo.saleId, seatsInfo.saleToken))),
                        true, fragment.analyticsScreenInfo)
    }
}
