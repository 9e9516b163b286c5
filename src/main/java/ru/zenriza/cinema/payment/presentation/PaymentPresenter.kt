/*
 * Drives the payment screen: on first attach it builds a payment request from the linked
 * presenters' models and the cart, sends it through PaymentService and, on success, sets a
 * 15-minute deadline and shows the returned URL. The deadline is an absolute time kept in the view
 * state, and a once-per-second interval turns it into either the remaining time or a timeout. The
 * countdown stops on detach, and attachView restarts it from the stored deadline when no
 * startTimer command will be replayed. Tracking methods report screen outcomes, and cancelPayment
 * sends a cancel request whose failures reach the view through notifyError.
 */
package ru.zenriza.cinema.payment.presentation

import android.util.Base64
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.SubscriptionPresenter
import ru.zenriza.cinema.confirm.model.entity.request.CardPreferences
import ru.zenriza.cinema.confirm.model.entity.request.CardRequest
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.core.util.CoreUtils
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.payment.model.CartMapper
import ru.zenriza.cinema.payment.model.CartMapper.Mapper.toComboSetRequests
import ru.zenriza.cinema.payment.model.CartMapper.Mapper.toPaymentCartItems
import ru.zenriza.cinema.payment.model.PaymentService
import ru.zenriza.cinema.payment.model.entity.PaymentRequest
import ru.zenriza.cinema.payment.model.entity.PaymentSubsaleRequest
import ru.zenriza.cinema.payment.pipeline.presentation.PaymentConfirmation
import ru.zenriza.cinema.shared.model.entity.Sale
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore
import ru.zenriza.cinema.store.common.assembly.ItemCounter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import java.util.concurrent.TimeUnit

@InjectViewState(PaymentViewState::class)
class PaymentPresenter : SubscriptionPresenter<PaymentView>(), CartMapper, ThrowableHandler {

    /**
     * The running tick subscription, or null when no countdown runs; startCountdown sets it and
     * stopCountdown clears it.
     */
    private var countdownSubscription: Subscription? = null

    /**
     * These lateinit fields must be assigned before onFirstViewAttach reads them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: PaymentService

    lateinit var udidRetriever: TokenProvider

    lateinit var analytics: ScreenEventTracker

    lateinit var goodsStore: CartState

    lateinit var comboSetManager: ComboAssemblyStore

    lateinit var cartManager: ItemCounter

    lateinit var errorHandler: ErrorHandler

    lateinit var presenterLink: PaymentConfirmation

    /**
     * Gives ThrowableHandler errorHandler as its classifier.
     */
    override fun getClassifier(): ErrorHandler = errorHandler

    override fun attachView(view: PaymentView) {
        // This must be read before super.attachView, which applies the pending commands. A view
        // whose commands are all still current gets no startTimer replay, so its countdown needs restarting.
        val childState = viewState as PaymentViewState
        val restored = childState.isViewStateActual(view)
        super.attachView(view)
        if (restored) {
            // The stored value is an absolute end time, so the restarted countdown shows the time
            // actually left, not a fresh 15 minutes.
            childState.findStartTimerDuration()?.let { startCountdown(it) }
        }
    }

    override fun detachView(view: PaymentView) {
        super.detachView(view)
        // No ticks run while no view is attached; attachView starts them again.
        stopCountdown()
    }

    /**
     * endMillis is a wall-clock deadline in milliseconds. The first tick fires at once and then
     * every second on the main thread, and ticks are dropped while the view state is restoring.
     * Example: with endMillis 900000 ms after now, a tick 60 s later shows 840000 ms, 14 minutes,
     * left.
     */
    fun startCountdown(endMillis: Long) {
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { !isInRestoreState(viewState) }
                .subscribe {
                    var now = System.currentTimeMillis()
                    val timeLeft = org.threeten.bp.Duration.ofMillis(endMillis - now)
                    // A remaining time of exactly zero is not negative, so 0 is shown and the
                    // timeout comes on the next tick, which then stops the countdown.
                    if (timeLeft.isNegative) {
                        viewState.displayTimeout()
                        stopCountdown()
                    } else {
                        viewState.updateTimer(timeLeft)
                    }
                }
    }

    fun stopCountdown() {
        unsubscribe(countdownSubscription)
        countdownSubscription = null
    }

    override fun onFirstViewAttach() {

        // The models come from a chain of linked presenters; a null seance link means no seance is
        // being bought, only goods.
        val paymentModel = presenterLink.paymentPresenterModel
        val goodsModel = presenterLink
                .confirmLink.barLink
                .goodsLink.goodsPresenterModel
        val seanceLink = presenterLink
                .confirmLink.barLink
                .goodsLink.presenterLink
        val noSeanceLink = seanceLink == null
        val barPresenter = presenterLink
                .confirmLink.barLink
                .barPresenterModel

        // Cart entries are split by item type, and each cast matches the type its filter checked.
        val subsaleItems = toPaymentCartItems(
                cartManager.filter { it is CartItem.GoodsItem }.map {
                    it.first as CartItem.GoodsItem to it.second
                }
        )
        val bar = toPaymentCartItems(
                cartManager.filter { it is CartItem.BarItem }.map {
                    it.first as CartItem.BarItem to it.second
                }
        )
        // Lazy so combo requests are built only on the seance path, the one that reads
        // comboSet.value.
        val comboSet = lazy {
            toComboSetRequests(
                    allComboSets = goodsStore.combos,
                    assembliesInCart = cartManager.filter { it is CartItem.ComboSetAssemblyItem },
                    assembliesGetter = comboSetManager::getAssemblies
            )
        }
        val email = paymentModel.email
        val discountMode = paymentModel.discountMode
        // NO_WRAP keeps the encoded token on one line. A null token stays null.
        val googlePayToken = paymentModel.googlePayToken?.run {
            // toByteArray encodes the token's characters as UTF-8 before Base64.
            Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
        }
        val udid = udidRetriever.getToken()

        // Both branches yield the service's observable, which is subscribed below.
        val response = if (noSeanceLink) {
            val hallName = goodsModel.hallName
            // hallSale picks the endpoint: postHallSalePayment sends only bar items,
            // postSubsalePayment also sends the goods.
            if (goodsModel.hallSale) {
                // The sale id and token must be set for a subsale. The !! throws
                // NullPointerException otherwise. Goods go as an empty list here.
                service.postHallSalePayment(goodsModel.saleId!!,
                        goodsModel.saleToken!!, PaymentSubsaleRequest(emptyList(),
                        bar, email, udid, discountMode, googlePayToken))
            } else {
                // saleId and saleToken must be non-null on this path, or !! throws.
                service.postSubsalePayment(goodsModel.saleId!!, goodsModel.saleToken!!,
                        PaymentSubsaleRequest(subsaleItems,
                                bar, email, udid, discountMode, googlePayToken))
            }
        } else {
            val cardNumber = paymentModel.cardNumber
            val pinCode = paymentModel.pinCode

            // A card is sent only with a card number. pinCode may still be null.
            val card = cardNumber?.let { CardRequest(it, pinCode) }

            // Only a positive amount becomes bonus preferences: 150 gives
            // CardPreferences(userBonusAmount = 150), while 0 sends none.
            val discount = paymentModel.amount
                    .takeIf { it > 0 }
                    ?.let { CardPreferences(userBonusAmount = it) }

            // seanceLink is non-null here because noSeanceLink is false, so its !! does not throw.
            val buyTicketRequest = PaymentRequest(
                    seanceId = seanceLink!!.seancePresenterModel.id,
                    seats = goodsModel.seats,
                    goods = subsaleItems,
                    bar = bar,
                    comboSets = comboSet.value,
                    email = email,
                    udid = udid,
                    discountMode = discountMode,
                    googlePayToken = googlePayToken,
                    card = card,
                    cardPreferences = discount
            )

            service.postPayment(buyTicketRequest)
        }

        setSubscription(
                response
                        .subscribe(
                                {
                                    // The first part of the result is the basket URL, normalized
                                    // by CoreUtils; the second goes to showUrl as checkEmail.
                                    val basketUrl = it.component1()
                                            .run(CoreUtils::normalizeUri)
                                    val checkEmail = it.component2()

                                    // The deadline is recorded before the URL is shown; attachView
                                    // later reads it back through findStartTimerDuration.
                                    viewState.startTimer(
                                            duration = System.currentTimeMillis() + TIMEOUT_MILLIS
                                    )
                                    viewState.showUrl(checkEmail, basketUrl)
                                },
                                { viewState.showError(mapError(it)) }
                        )
        )
    }

    /*
     * Publics
     */

    fun trackSuccess() {
        // Each track method reports one outcome and does nothing when payInfo is null.
        presenterLink.paymentPresenterModel
                .payInfo?.let {
                    analytics.trackPaymentScreen(it, ScreenEventTracker.PayResult.SUCCESS)
                }
    }

    fun showPaymentFinished(url: String) {
        viewState.paymentFinished(url)
    }

    // Not kept as the screen's subscription: the screen closes right after asking to cancel.
    fun cancelPayment(sale: Sale) {
        service.cancelPayment(sale.id, sale.token).subscribe(NoOpAction(), ErrorAction(this))
    }

    fun trackTimeout() {
        presenterLink.paymentPresenterModel
                .payInfo?.let {
                    analytics.trackPaymentScreen(it, ScreenEventTracker.PayResult.TIMEOUT_FAILED)
                }
    }

    fun trackFailed() {
        presenterLink.paymentPresenterModel
                .payInfo?.let {
                    analytics.trackPaymentScreen(it, ScreenEventTracker.PayResult.FAILED)
                }
    }

    fun trackCanceled() {
        presenterLink.paymentPresenterModel
                .payInfo?.let {
                    analytics.trackPaymentScreen(it, ScreenEventTracker.PayResult.CANCELED)
                }
    }

    /*
     * Internal
     */

    internal class NoOpAction : Action1<Any?> {

        /**
         * The cancel result is ignored.
         */
        override fun call(n: Any?) {
            // No operation
        }
    }

    internal class ErrorAction(private val observer: PaymentPresenter) : Action1<Throwable> {

        override fun call(t: Throwable) {
            // Cancel failures use notifyError, a separate view command from the showError used
            // when the payment request fails.
            observer.viewState.notifyError(observer.mapError(t))
        }
    }

    companion object {

        /**
         * 15 minutes, or 900000 ms, added to the current time to form the payment deadline.
         */
        private val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(15L)
    }
}
