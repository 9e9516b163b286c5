/*
 * Prices the current order on a confirmation screen and turns the priced answer into a
 * SaleInfoViewModel. source() is the load path: it builds a request from the cart and the bar
 * link, calls one of three predict endpoints and pairs the answer with the account token and
 * email. It then updates the card, bonus and mode fields that createViewModel, getBonusSummary and
 * startPayment read afterwards. bonusMode lives across loads, so changeBonusUsage sets it and
 * reloads, and the next source() keeps that choice. onFirstViewAttach only records a screen event.
 */
package ru.zenriza.cinema.confirm.presentation

import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.confirm.model.PredictService
import ru.zenriza.cinema.confirm.model.entity.request.CardPreferences
import ru.zenriza.cinema.confirm.model.entity.request.CardRequest
import ru.zenriza.cinema.confirm.model.entity.request.HallSalePredictRequest
import ru.zenriza.cinema.confirm.model.entity.request.SalePredictRequest
import ru.zenriza.cinema.confirm.model.entity.request.SubsalePredictRequest
import ru.zenriza.cinema.confirm.model.entity.response.PredictResponse
import ru.zenriza.cinema.confirm.model.entity.response.SaleVariation
import ru.zenriza.cinema.core.model.AccountCache
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.BonusUsage
import ru.zenriza.cinema.core.model.ScreenEventTracker.OrderType
import ru.zenriza.cinema.core.model.ScreenEventTracker.PaymentType
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.CoreUtils
import ru.zenriza.cinema.error.codes.Error103
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.order.BonusCard
import ru.zenriza.cinema.order.OrderItem
import ru.zenriza.cinema.order.OrderItem.Bundle2
import ru.zenriza.cinema.order.OrderItem.Gift
import ru.zenriza.cinema.order.OrderItem.Service
import ru.zenriza.cinema.order.OrderItem.Ticket2
import ru.zenriza.cinema.payment.model.CartMapper
import ru.zenriza.cinema.payment.model.CartMapper.Mapper.toComboSetRequests
import ru.zenriza.cinema.payment.model.CartMapper.Mapper.toPaymentCartItems
import ru.zenriza.cinema.payment.pipeline.presentation.BarLinkParcel
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.ComboAssemblyStore
import ru.zenriza.cinema.store.common.assembly.ItemCounter
import rx.Observable

/**
 * Serves as its own error mapper through ThrowableHandler and as the cart-to-request converter
 * through CartMapper; analyticsScreenInfo feeds both the screen event and the payment analytics.
 */
@InjectViewState
class ConfirmPresenter(private val analyticsScreenInfo: AnalyticsScreenInfo) : ContentPresenter<SaleInfoViewModel, PaymentConfirmView>(), ThrowableHandler, CartMapper {

    @Inject
    lateinit var userInfoManager: AccountStorage

    @Inject
    lateinit var presenterLink: BarLinkParcel

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var goodsStore: CartState

    @Inject
    lateinit var cartManager: ItemCounter

    @Inject
    lateinit var comboSetManager: ComboAssemblyStore

    @Inject
    lateinit var predictService: PredictService

    @Inject
    lateinit var settingsManager: CinemaSettings

    @Inject
    lateinit var errorHandler: ErrorHandler
    override fun getClassifier() = errorHandler

    @Inject
    lateinit var appInfoManager: AppInfoHolder

    @Inject
    lateinit var cardInfoManager: AccountCache

    /**
     * Replaced by the response of every successful load.
     */
    private var lastResponse: PredictResponse? = null

    /**
     * True when the account storage held a token at the last load; together with hasCard it gates
     * changeBonusUsage.
     */
    private var canSpendBonuses = false
    /**
     * Account email read at the last load and handed to the view model as the saved email.
     */
    private var lastEmail: String? = null

    /**
     * Seeded from the card cache at the start of source(), then overwritten by the response's card
     * number, so it is null after a load whose response has no card.
     */
    var cardNumber: String? = null
    var cardEmail: String? = null

    var hasCard = false

    /**
     * Survives reloads: source() only moves it from WithoutCard to EarnBonuses, or back to
     * WithoutCard when there is neither a token nor a card.
     */
    private var bonusMode: BonusMode = BonusMode.WithoutCard

    /**
     * Set from the bonus summary on each view model build; null when the response has no card
     * number.
     */
    public var bonusBalance: Long? = null

    /**
     * Sent as CardPreferences only when positive; zero or a negative value sends no preferences.
     */
    var bonusCount: Int = 0

    var pinCode: String? = null

    /**
     * Keeps the mapped value from ThrowableHandler unchanged, but on Error103 it also clears the
     * stored account token, passing this presenter as the error callback for that clearing.
     */
    override fun mapError(error: Throwable): Any? {
        val rawMessage = super<ThrowableHandler>.mapError(error)
        if (rawMessage is Error103) {
            userInfoManager.setToken(null).subscribe({ }, this)
        }
        return rawMessage
    }

    /**
     * Records a single confirm-order event keyed by the entry screen. ORDER and
     * PUSH_SEANCE_SOON_BAR count as ADDITIONAL orders and the other listed screens as MAIN. Only
     * REPERTORY also passes its group and banner id, and unlisted screens record nothing.
     */
    override fun onFirstViewAttach() {
        // No load here: the fragment starts the first load once its Google Pay check has
        // answered.

        when (analyticsScreenInfo.startedFromScreen) {
            Screen.REPERTORY -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.REPERTORY,
                    analyticsScreenInfo.startedFromRepertoryGroup,
                    analyticsScreenInfo.bannerId,
                    OrderType.MAIN
            )
            Screen.FEATURED -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.FEATURED,
                    orderType = OrderType.MAIN
            )
            Screen.ART -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.ART,
                    orderType = OrderType.MAIN
            )
            Screen.ORDER -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.ORDER,
                    orderType = OrderType.ADDITIONAL
            )
            Screen.PUSH_RELEASE -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.PUSH_RELEASE,
                    orderType = OrderType.MAIN
            )
            Screen.PUSH_PREMIERES -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.PUSH_PREMIERES,
                    orderType = OrderType.MAIN
            )
            Screen.PUSH_CUSTOM -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.PUSH_CUSTOM,
                    orderType = OrderType.MAIN
            )
            Screen.PUSH_SEANCE_SOON_BAR -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.PUSH_SEANCE_SOON_BAR,
                    orderType = OrderType.ADDITIONAL
            )
            Screen.DEEPLINK_RELEASE -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.DEEPLINK_RELEASE,
                    orderType = OrderType.MAIN
            )
            Screen.DEEPLINK_WIDGET_RELEASE -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.DEEPLINK_WIDGET_RELEASE,
                    orderType = OrderType.MAIN
            )
            Screen.DEEPLINK_SEANCE -> analytics.trackScreenFull(
                    Screen.CONFIRM_ORDER,
                    Screen.DEEPLINK_SEANCE,
                    orderType = OrderType.MAIN
            )
            else -> {
                /* ignore other screens */
            }
        }
    }

    /**
     * Each load re-reads the bar link and the cart, so the request reflects the cart at reload
     * time, not at the first load.
     */
    override fun source(): Observable<SaleInfoViewModel> {
        // The cached values replace the fields only when present; a null from the cache leaves the
        // earlier value in place.
        cardInfoManager.getToken()?.let { cardNumber = it }
        cardInfoManager.getEmail()?.let { cardEmail = it }

        val barLinkParcel = presenterLink.barLink.goodsLink
        val barParcel = barLinkParcel.goodsPresenterModel
        val seanceLinkParcel = barLinkParcel.presenterLink

        // A missing seance link means a bar-only order. Such an order is a hall sale when the seats
        // info says so. That gives three cases: seance sale, subsale, or hall sale.
        val isBar = seanceLinkParcel == null
        // Example: no seance link and hallSale true gives a hall sale; no seance link and hallSale
        // false gives a subsale; a seance link gives a seance sale regardless of hallSale.
        val isHallSale = isBar && barParcel.hallSale
        val isSeance = isBar.not()

        val hallName = barParcel.hallName
        val subTitle = barParcel.subtitle
        // Null for bar-only orders, which is fine because only the seance branch reads it, through
        // !!.
        val sessionId = seanceLinkParcel?.seancePresenterModel?.id

        return toPaymentCartItems(cartManager.filter { it is CartItem.GoodsItem }).let { goods ->
            toPaymentCartItems(cartManager.filter { it is CartItem.BarItem }).let { barItems ->

                val comboSets = lazy {
                    toComboSetRequests(
                            goodsStore.combos,
                            cartManager.filter { it is CartItem.ComboSetAssemblyItem },
                            comboSetManager::getAssemblies
                    )
                }

                // Falls back to the cached token when the field is null; with neither, no card is
                // sent and the prediction is priced without one.
                val card = (cardNumber ?: cardInfoManager.getToken())?.let { card ->
                    CardRequest(card, pinCode)
                }
                val preferences = bonusCount.takeIf { it > 0 }?.let { CardPreferences(it) }

                val predict = when {
                    // Only this request carries seats, combo sets and the card with its
                    // preferences.
                    isSeance -> predictService.salePredict(
                            request = SalePredictRequest(
                                    seanceId = sessionId!!,
                                    seats = barParcel.seats,
                                    goods = goods,
                                    bar = barItems,
                                    comboSets = comboSets.value,
                                    card = card,
                                    cardPreferences = preferences
                            )
                    )
                    // Bar orders require the sale id and token, or the !! throws. Only goods and
                    // bar items are sent in this request.
                    isBar && isHallSale.not() -> predictService.subsalePredict(
                            saleId = barParcel.saleId!!,
                            token = barParcel.saleToken!!,
                            request = SubsalePredictRequest(
                                    goods = goods,
                                    barItems = barItems
                            )
                    )
                    else -> predictService.hallSalePredict(
                            saleId = barParcel.saleId!!,
                            token = barParcel.saleToken!!,
                            request = HallSalePredictRequest(
                                    barItem = barItems
                            )
                    )
                }

                // defaultIfEmpty(null) makes a missing token or email emit null, because zipWith
                // emits nothing if either side completes empty and the load would then produce no
                // view model.
                userInfoManager.getToken().defaultIfEmpty(null).let { tokenObservable ->
                    predict.zipWith(
                            tokenObservable,
                            { predictResponse, token ->
                                predictResponse to token
                            })
                }.let { data ->
                    data.zipWith(
                            userInfoManager.getEmail().defaultIfEmpty(null),
                            { p, email ->
                                Triple(p.first, p.second, email)
                            })
                }.map {
                    val (response, token, email) = it

                    // The state writes below happen inside map, so they run only when the zipped
                    // observable emits.
                    lastResponse = response
                    cardNumber = response.card?.number
                    // Only a non-null card number is written back to the card cache, so a response
                    // without a card does not clear it.
                    cardNumber?.let { s -> saveCardNumber(s) }
                    cardEmail?.let { s -> saveEmail(s) }

                    canSpendBonuses = token != null
                    lastEmail = email
                    hasCard = response.card != null
                    // Example: first load with a token gives WithoutCard then EarnBonuses; after
                    // the user picks SpendBonuses, a reload with a token or card keeps
                    // SpendBonuses; a load with neither gives WithoutCard.
                    bonusMode = when {
                        canSpendBonuses.not() && !hasCard -> BonusMode.WithoutCard
                        bonusMode == BonusMode.WithoutCard -> BonusMode.EarnBonuses
                        else -> bonusMode
                    }

                    // The bonus block is shown only when the account module is on and either a
                    // card came back or no account token exists.
                    val bonusEnabled = (appInfoManager.getAppInfo()?.modules?.accountEnabled ?: false) &&
                            (hasCard || !canSpendBonuses)
                    // hasCard || canSpendBonuses is passed as withCard, which selects the
                    // variation and fills UserInfo.
                    createViewModel(
                            response,
                            bonusMode,
                            hasCard || canSpendBonuses,
                            lastEmail,
                            bonusEnabled
                    )
                }
            }
        }
    }

    /**
     * The write is started and not awaited; the load does not wait for it.
     */
    private fun saveCardNumber(cardNumber: String) {
        cardInfoManager.setToken(cardNumber).subscribe()
    }

    private fun saveEmail(cardEmail: String) {
        cardInfoManager.setEmail(cardEmail).subscribe()
    }

    /**
     * Writes to the account storage, unlike saveEmail, which writes to the card cache.
     */
    fun saveUserEmail(email: String) {
        userInfoManager.setEmail(email).subscribe()
    }

    /**
     * Does nothing without a token or card. Otherwise it sets the mode and reloads, and source()
     * keeps that mode because it only rewrites WithoutCard.
     */
    fun changeBonusUsage(bonusSpend: Boolean) {
        if (canSpendBonuses || hasCard) {
            bonusMode = when {
                bonusSpend -> BonusMode.SpendBonuses
                else -> BonusMode.EarnBonuses
            }
            reloadContent()
        }
    }

    /**
     * Forwards payment to the view together with analytics derived from the entry screen, the
     * payment method, the current bonus mode and the subtotals.
     */
    fun startPayment(
            additional: Boolean,
            googlePayToken: String?,
            pricing: PricingInfo?,
            paymentId: String?,
            userEmail: String
    ) {
        viewState.navigateToPayment(
                AnalyticsPayInfo(
                        startedFromScreen = analyticsScreenInfo.startedFromScreen,
                        startedFromRepertoryGroup = analyticsScreenInfo.startedFromRepertoryGroup,
                        bannerId = analyticsScreenInfo.bannerId,
                        orderType = when {
                            additional -> OrderType.ADDITIONAL
                            else -> OrderType.MAIN
                        },
                        payType = when {
                            // A missing Google Pay token means card payment.
                            googlePayToken == null -> PaymentType.CARD
                            else -> PaymentType.GPAY
                        },
                        useCardType = when (bonusMode) {
                            // WithoutCard, or any other mode, is reported as ABSENT.
                            BonusMode.EarnBonuses -> BonusUsage.ACCUMULATION
                            BonusMode.SpendBonuses -> BonusUsage.WRITE_OFF
                            else -> BonusUsage.ABSENT
                        },
                        useGoods = pricing != null && pricing.goodsSubtotal != 0L,
                        useOnlineBar = pricing != null && pricing.barSubtotal != 0L,
                        useComboSet = pricing != null && pricing.comboSetSubtotal != 0L
                ),
                googlePayToken,
                paymentId,
                userEmail
        )
    }

    /**
     * Builds one line per predicted ticket, taking the ticket type title from the cart entry whose
     * item id equals the seat id. An empty title is used when no entry matches, and the list is
     * empty when the cart has no tickets, even if the prediction does.
     */
    private fun SaleVariation.getTicketItems(): List<Ticket2> {
        val ticketItems = cartManager.filter { it is CartItem.TicketItem }

        return ticketItems.takeIf { it.isNotEmpty() }?.let { items ->
            tickets.map { prediction ->
                val ticketType = items.firstOrNull {
                    it.first.id == prediction.seatId
                }

                Ticket2(
                        row = prediction.row,
                        place = prediction.seat,
                        type = (ticketType?.first as? CartItem.TicketItem)?.ticketTypeTitle.orEmpty(),
                        totalPrice = prediction.preliminaryPrice
                )
            }
        }.orEmpty()
    }

    /**
     * For each matching cart entry it looks up the prediction by id, in goods for GoodsItem and in
     * barItems otherwise. Example: a predicted count of 2 at preliminaryPrice 150 gives quantity 2
     * and total 300. Without a prediction the cart quantity and item.price are used as they are.
     */
    private fun <T : OrderItem> SaleVariation.buildItems(filter: (CartItem) -> Boolean, factory: (title: String, quantity: Int, totalPrice: Long) -> T): List<T> {
        val items = cartManager.filter(filter)

        return items.map { (item, quantity) ->
            val itemPrediction = (if (item is CartItem.GoodsItem) goods else barItems).firstOrNull { it.id == item.id }

            factory(
                    when (item) {
                        is CartItem.GoodsItem -> item.title
                        is CartItem.BarItem -> item.title
                        else -> ""
                    },
                    itemPrediction?.count ?: quantity,
                    itemPrediction?.count?.let { count -> count * itemPrediction.preliminaryPrice } ?: item.price
            )
        }
    }

    /**
     * Groups combos by equality so identical ones merge into one line. Example: three equal combos
     * at preliminaryPrice 200 give quantity 3 and total 600. Combos whose id is not in
     * goodsStore.combos are dropped, and content maps each group title to its modifiers' titles.
     */
    private fun SaleVariation.getComboSetItems(): List<Bundle2> {
        return comboSets?.groupBy { it }?.mapNotNull { (_, sameCombos) ->
            val combo = sameCombos.first()
            val count = sameCombos.size
            goodsStore.combos.find { it.id == combo.id }?.let { cartCombo ->
                Bundle2(
                        title = combo.title,
                        totalPrice = combo.preliminaryPrice * count,
                        quantity = count,
                        content = combo.modifierGroups?.mapNotNull { apply ->
                            cartCombo.groups.find { it.id == apply.id }?.let { group ->
                                group.title to
                                        apply.modifiers.flatMap {
                                            CoreUtils.repeat(it.title, it.count)
                                        }
                            }
                        }?.toMap().orEmpty()
                )
            }
        }.orEmpty()
    }

    /**
     * Returns null without a card number. The bonus amount always comes from the first bonus-mode
     * variation, whatever the current mode is.
     */
    private fun PredictResponse.getBonusSummary(): BonusCard? {
        val balance = card?.balance?.times(100)
        val discount = variations.firstOrNull { it.modeBonus() }
        val number = card?.number

        val allowPartialPayment = saleProperties?.isUserCanChangeBonusAmount ?: false

        // Values are scaled by 100 and divided back below. Example in SpendBonuses mode: balance
        // 50 and bonus -20 give 5000 + (-2000) = 3000, so bonusCount is 30 and useBonusCount is
        // 20.
        val bonusAmount = discount?.total?.bonus?.times(100) ?: 0L

        // earning shows the current balance, spending shows the balance after the (negative) bonus change
        val bonusPreview = when (bonusMode) {
            BonusMode.EarnBonuses -> balance
            BonusMode.SpendBonuses -> balance?.plus(bonusAmount)
            else -> 0L
        } ?: 0L
        return if (number == null) null
        else {
            BonusCard(
                    number = number,
                    bonusCount = bonusPreview / 100,
                    useBonusCount = abs(bonusAmount) / 100,
                    isPartialApplicationEnable = allowPartialPayment
            )
        }
    }

    /**
     * Chooses the variation to show: a bonus variation when the user has a card and is spending, a
     * discount variation when the user has a card, and a without-card variation otherwise. If none
     * fits, it takes the first without-card variation, and first throws when there is none.
     */
    private fun createViewModel(response: PredictResponse, mode: BonusMode, withCard: Boolean, savedEmail: String?, bonusEnabled: Boolean): SaleInfoViewModel {
        val (googlePay, merchant) = response.methods

        run {
            response.variations.firstOrNull {
                when {
                    withCard && mode == BonusMode.SpendBonuses -> it.modeBonus()
                    withCard -> it.modeDiscount()
                    else -> it.modeWithoutCard()
                }
            } ?: response.variations.first { it.modeWithoutCard() }

        }.let { variation1 ->

            val paymentInfo = response.getBonusSummary().also { bonusBalance = it?.bonusCount }

            val ticketItems = variation1.getTicketItems()
            // Non-null when any cart ticket has a ticket type id, which marks custom ticket types
            // in the model.
            val containsTicketsWithType = cartManager.filter { it is CartItem.TicketItem }.run {
                takeIf { it.isNotEmpty() }?.firstOrNull {
                    (it.first as CartItem.TicketItem).ticketTypeId != null
                }
            }

            val goodsItems = variation1.buildItems(
                    filter = { it is CartItem.GoodsItem },
                    factory = ::Gift
            )

            val barItems = variation1.buildItems(
                    filter = { it is CartItem.BarItem },
                    factory = ::Service
            )

            val comboSetItems = variation1.getComboSetItems()

            val items = ticketItems + goodsItems +
                    barItems + comboSetItems

            val price = variation1.total.preliminaryPrice
            val finalPrice = variation1.total.finalPrice

            // Only the two card modes send a discount mode code.
            val bonusType = if (mode != BonusMode.WithoutCard) mode.code else null

            val isFreeSale = variation1.total.preliminaryPrice == 0L
            // Splits the signed bonus total into earned and charged parts. Example: 30 gives
            // accumulate 30 and charged 0; -20 gives accumulate 0 and charged 20.
            val accumulate = max(variation1.total.bonus, 0L)
            val charged = abs(min(variation1.total.bonus, 0L))
            val googlePayInfo = GooglePayInfo(googlePay, merchant)
            val userInfo = UserInfo(bonusEnabled, withCard, savedEmail)
            // barSubtotal includes the combo set totals, while comboSetSubtotal also lists them on
            // their own. Ticket prices are summed as Int.
            val pricing = PricingInfo(
                    ticketsSubtotal = ticketItems.sumBy { it.totalPrice.toInt() }.toLong(),
                    goodsSubtotal = goodsItems.map { it.totalPrice }.sum(),
                    barSubtotal = barItems.map { it.totalPrice }.sum() + comboSetItems.map { it.totalPrice }.sum(),
                    comboSetSubtotal = comboSetItems.map { it.totalPrice }.sum(),
                    price = price,
                    totalPrice = finalPrice,
                    isFree = isFreeSale
            )
            val cinemaId = presenterLink.barLink.goodsLink.goodsPresenterModel.cinemaId
            val appInfo = appInfoManager.getAppInfo()
            // Looks up the cinema of the bar link in the app info; false when the app info or that
            // cinema is absent.
            val isDiscountEnabled = appInfo?.cinemas?.find { it.id == cinemaId }?.modules?.isDiscountEnabled
                    ?: false
            val isAccountEnabled = appInfo?.modules?.accountEnabled ?: false
            // Bonus spending is offered only in a card mode, when some variation allows bonus
            // spending and the previewed balance is above zero.
            val bonusAvailable =
                    mode != BonusMode.WithoutCard && response.variations.any { it.modeBonus() } && ((paymentInfo?.bonusCount
                            ?: 0L) > 0L)
            val discount = variation1.total.discount
            // Reads the same sale property as isPartialApplicationEnable in the bonus summary,
            // defaulting to false.
            val savePaymentDetailsAvailable = response.saleProperties?.isUserCanChangeBonusAmount
                    ?: false

            return SaleInfoViewModel(
                    cart = items,
                    googlePayInfo = googlePayInfo,
                    userInfo = userInfo,
                    pricingInfo = pricing,
                    discountMode = bonusType,
                    isBonusAvailable = bonusAvailable,
                    discount = discount,
                    bonusCardDiscount = charged,
                    isUserCanChangeBonusAmount = savePaymentDetailsAvailable,
                    isDiscountEnable = isDiscountEnabled,
                    isAccountEnable = isAccountEnabled,
                    isCardApplied = mode == BonusMode.SpendBonuses,
                    bonusCard = paymentInfo,
                    bonusCount = accumulate,
                    isHasCustomTicketTypes = containsTicketsWithType != null
            )
        }
    }
}
