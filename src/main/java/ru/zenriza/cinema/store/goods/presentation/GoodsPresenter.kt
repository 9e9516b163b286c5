/*
 * Drives the goods screen: it builds the store goods list with each item's current cart quantity
 * and pushes cart totals to the view. Every time a view attaches, the presenter reloads content
 * through source() and then redraws the cart. Only the first attach also records one analytics
 * event, chosen by the screen the goods screen was opened from. The injected fields are lateinit,
 * so they must be filled before attachView or getClassifier runs, or access throws. source() reads
 * goodsStore and cartManager, while applyCartState and removeItem share cartManager with
 * discountProcessor to show updated totals.
 */
package ru.zenriza.cinema.store.goods.presentation

import javax.inject.Inject
import moxy.InjectViewState
import rx.Observable
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.normalizeUri
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.DiscountCalculator
import ru.zenriza.cinema.store.common.assembly.ItemCounter
import ru.zenriza.cinema.store.common.presentation.CartBinder
import ru.zenriza.cinema.store.common.presentation.StoreItemViewModel

@InjectViewState
class GoodsPresenter(private val analyticsScreenInfo: AnalyticsScreenInfo) : ContentPresenter<GoodsContentViewModel, GoodsView>(), ThrowableHandler, CartBinder<GoodsView> {

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var goodsStore: CartState

    @Inject
    lateinit var cartManager: ItemCounter

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var discountProcessor: DiscountCalculator

    /**
     * Hands the injected error handler to ThrowableHandler; calling this before injection throws
     * because the field is lateinit.
     */
    override fun getClassifier() = errorHandler

    /**
     * Reloads content and redraws the cart on every attach, not only the first, so the quantities
     * shown match cartManager at that moment.
     */
    override fun attachView(view: GoodsView?) {
        super.attachView(view)
        loadContent()
        applyCartState()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Maps the origin screen to a GOODS screen event. Only REPERTORY also passes the repertory
        // group and banner id. ORDER and PUSH_SEANCE_SOON_BAR are sent as ADDITIONAL orders, and
        // the other listed origins are sent as MAIN. Any origin not listed logs nothing.
        when (analyticsScreenInfo.startedFromScreen) {
            ScreenEventTracker.Screen.REPERTORY -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.REPERTORY, analyticsScreenInfo.startedFromRepertoryGroup, analyticsScreenInfo.bannerId, ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.FEATURED -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.FEATURED, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.ART -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.ART, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.ORDER -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.ORDER, orderType = ScreenEventTracker.OrderType.ADDITIONAL)
            }
            ScreenEventTracker.Screen.PUSH_RELEASE -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.PUSH_RELEASE, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.PUSH_PREMIERES -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.PUSH_PREMIERES, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.PUSH_CUSTOM -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.PUSH_CUSTOM, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.PUSH_SEANCE_SOON_BAR -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.PUSH_SEANCE_SOON_BAR, orderType = ScreenEventTracker.OrderType.ADDITIONAL)
            }
            ScreenEventTracker.Screen.DEEPLINK_RELEASE -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.DEEPLINK_RELEASE, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.DEEPLINK_WIDGET_RELEASE -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.DEEPLINK_WIDGET_RELEASE, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            ScreenEventTracker.Screen.DEEPLINK_SEANCE -> {
                analytics.trackScreenFull(ScreenEventTracker.Screen.GOODS, ScreenEventTracker.Screen.DEEPLINK_SEANCE, orderType = ScreenEventTracker.OrderType.MAIN)
            }
            else -> {
            }
        }
    }

    override fun source(): Observable<GoodsContentViewModel> {
        // The content is built lazily, so the store and cart are read when the Observable is
        // subscribed, not when source() is called. An exception thrown inside reaches the
        // subscriber as onError.
        return Observable.fromCallable {
            val goods = goodsStore.goods
                .map {
                    // Image URIs are normalized, and a null image stays null; a null price is
                    // passed through unchanged.
                    StoreItemViewModel(it.id, it.title, it.description, it.image?.normalizeUri(), it.price)
                }
            // cartManager yields pairs of cart item and count. Only goods entries are kept, so
            // other kinds of cart items cannot match a goods id.
            val goodsInCart = cartManager.filter { it is CartItem.GoodsItem }
            // Each item is paired with its quantity in the cart, 0 when absent
            val goodsAmount = goods
                .map {
                    // If several goods entries share an id, the first one's count wins; for
                    // example, item 5 with a cart entry (5, 2) becomes (item, 2).
                    it to (goodsInCart.firstOrNull { pair -> pair.first.id == it.id }?.second ?: 0)
                }
            GoodsContentViewModel(
                goods = goodsAmount,
                barAvailable = goodsStore.hasBarOrCombos()
            )
        }
    }

    /**
     * Recomputes the cart view from cartManager and discountProcessor through the shared
     * CartBinder helper; it runs after each attach and after each removal.
     */
    fun applyCartState() = CartBinder.Helper.updateCartView(viewState, cartManager, discountProcessor)

    /** Takes one of [item] out of the cart and shows the cart again. */
    fun removeItem(item: StoreItemViewModel) {
        // Rebuilds the goods cart entry from the view model, turning a null price into 0L.
        cartManager.decrement(CartItem.GoodsItem(item.id, item.title, item.price ?: 0L))
        // Only the cart totals are redrawn here; the goods list quantities are not reloaded until
        // the next attach.
        applyCartState()
    }
}
