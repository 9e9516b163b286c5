/*
 * Builds analytics events with Russian event names and parameter keys and hands them to the
 * abstract sendEvent, which a subclass implements to deliver them. Each enum carries the Russian
 * label that is sent as the parameter value, so the label, not the constant name, reaches
 * analytics. Most methods send a "показ экрана" event with the screen label under "название
 * экрана", plus optional entry-point, section, banner or order-type pairs. The rest send
 * single-purpose events keyed by the screen they came from. The class holds no state, so the
 * methods can be called in any order.
 */
package ru.zenriza.cinema.core.model

import ru.zenriza.cinema.core.model.entity.AnalyticsPayInfo

abstract class ScreenEventTracker {

    /**
     * A Screen label can be sent as the current screen, as an entry point or as the source screen,
     * depending on which method receives it.
     */
    enum class Screen(val label: String) {
        SPLASH("сплэш"),
        ALERT("оповещение"),
        MAIN("главная"),
        REPERTORY("репертуар"),
        MENU("меню"),
        NEWS("новости"),
        SINGLE_NEWS("новость"),
        PROMOS("акции"),
        PROMO("акция"),
        ABOUT_CINEMA("о кинотеатре"),
        RELEASE("релиз"),
        ART("искусство"),
        FEATURED("афиша"),
        AUTH("авторизация"),
        CONFIRM_ORDER("подтверждение заказа"),
        CUSTOM_PAGE("кастомная страница"),
        PROFILE("профиль"),
        ABOUT_CARD("о карте"),
        SCHEDULE("расписание сеансов"),
        SCHEME("схема зала"),
        ONLINE_BAR("онлайн бар"),
        GOODS("доп товары"),
        PAY_RESULT("результат оплаты"),
        ORDER("заказ"),
        MY_ORDERS("мои заказы"),
        REFUND_ORDER("возврат заказа"),
        REFUND_RESULT("результат возврата заказа"),

        DEEPLINK_RELEASE("диплинк с релиза"),
        DEEPLINK_SEANCE("диплинк с сеанса"),
        DEEPLINK_WIDGET_RELEASE("диплинк с виджета"),
        PUSH_FEEDBACK("пуш фидбек"),
        PUSH_PREMIERES("пуш премьеры"),
        PUSH_RELEASE("пуш релиз"),
        PUSH_SEANCE_SOON("пуш скоро сеанс"),
        PUSH_SEANCE_SOON_BAR("пуш скоро сеанс закажите что-то баре"),
        PUSH_UNAPROVED("пуш покупка не подтверждена"),
        PUSH_CUSTOM("пуш кастомный")
    }

    /**
     * Section labels are sent as the repertory-section entry point of a screen event.
     */
    enum class ScreenSection(val label: String) {
        PREMIERES("премьеры"),
        THEATRE("не кино"),
        FOR_KIDS("для детей"),
        EXCLUSIVE("эксклюзив"),
        TOPICAL("актуально"),
        SOON("скоро на экранах"),
        TRAILERS("трейлеры"),
        NEWS("новости"),
        PROMOS("акции"),
        CINEMAS("кинотеатры"),
        FOOTER("подвал"),
        BANNERS("баннеры")
    }

    /**
     * PayResult is also reused for refund outcomes in trackRefundResult.
     */
    enum class PayResult(val label: String) {
        SUCCESS("успешно"),
        FAILED("неуспешно"),
        CANCELED("отменено"),
        TIMEOUT_FAILED("таймер истек")
    }

    enum class OrderType(val label: String) {
        MAIN("основной"),
        ADDITIONAL("дополнительный")
    }

    enum class PaymentType(val label: String) {
        GPAY("GPay"),
        CARD("карта")
    }

    enum class RefundType(val label: String) {
        ALL("все"),
        ONLY_ADDITIONAL_ORDER("только доп заказ")
    }

    enum class BonusUsage(val label: String) {
        WRITE_OFF("списание"),
        ACCUMULATION("накопление"),
        ABSENT("отсутствует")
    }

    enum class OrderStatus(val label: String) {
        PROCESSING("в обработке"),
        APPROVED("оформлен"),
        SEANCE_PASSED("сеанс завершен"),
        REFUND_ISSUED("оформлен возврат")
    }

    /**
     * Reports the schedule screen with ART as its entry point, through trackScreenFull with no
     * section, banner or order type.
     */
    fun trackSchedule() {
        trackScreenFull(Screen.SCHEDULE, Screen.ART)
    }

    /**
     * Parameter order is screen name, entry point, then the optional repertory group and banner
     * id, then seven fixed pairs. With no repertory group and no banner, 2 + 7 = 9 pairs are sent.
     */
    fun trackPaymentScreen(
        analyticsPayInfo: AnalyticsPayInfo,
        payResult: PayResult
    ) {
        sendEvent(
            "показ экрана",
            *ArrayList<Pair<String, Any>>().apply {
                add("название экрана" to Screen.PAY_RESULT.label)
                add("точка входа" to analyticsPayInfo.startedFromScreen.label)
                analyticsPayInfo.startedFromRepertoryGroup?.let {
                    add("точка входа:\u00a0раздел репертуара" to it.label)
                }
                analyticsPayInfo.bannerId?.let { bunnerId ->
                    add("id баннера" to bunnerId)
                }
                addAll(
                    listOf(
                        "тип заказа" to analyticsPayInfo.orderType.label,
                        "результат оплаты" to payResult.label,
                        "тип оплаты" to analyticsPayInfo.payType.label,
                        "тип использования бонусной карты" to analyticsPayInfo.useCardType.label,
                        "использование доп товаров" to analyticsPayInfo.useGoods,
                        "использование онлайн бара" to analyticsPayInfo.useOnlineBar,
                        "использование комбонабора" to analyticsPayInfo.useComboSet
                    )
                )
            }.toTypedArray()
        )
    }

    /**
     * Sends the refund outcome under its own key, separate from the payment result key.
     */
    fun trackRefundResult(refundResult: PayResult) {
        sendEvent(
            "показ экрана",
            "название экрана" to Screen.REFUND_RESULT.label,
            "результат возврата" to refundResult.label
        )
    }

    fun trackBannerPreview(bannerId: String) {
        sendEvent(
            "превью баннер",
            "id баннера" to bannerId
        )
    }

    fun trackAuthCancel() {
        sendEvent("отмена авторизации")
    }

    fun trackAuthSuccess() {
        sendEvent("выполнена авторизация")
    }

    fun trackScreen(screen: Screen) {
        sendEvent(
            "показ экрана",
            "название экрана" to screen.label
        )
    }

    /**
     * Same event as trackEntryPoint, but the second screen goes under "переход с экрана" instead
     * of "точка входа".
     */
    fun trackScreenTransition(
        screen1: Screen,
        from: Screen
    ) {
        sendEvent(
            "показ экрана",
            "название экрана" to screen1.label,
            "переход с экрана" to from.label
        )
    }

    /**
     * Uses the same entry-point key as trackScreenFull and trackPaymentScreen.
     */
    fun trackEntryPoint(
        screen1: Screen,
        screen2: Screen
    ) {
        sendEvent(
            "показ экрана",
            "название экрана" to screen1.label,
            "точка входа" to screen2.label
        )
    }

    fun trackSectionTransition(
        screen: Screen,
        section: ScreenSection
    ) {
        sendEvent(
            "показ экрана",
            "название экрана" to screen.label,
            "переход с раздела репертуара" to section.label
        )
    }

    /**
     * Adds only the optional pairs that are non-null, in the order order type, entry point,
     * section, banner. For example, trackScreenFull(SCHEDULE, ART) sends two pairs: the screen
     * name and the entry point.
     */
    fun trackScreenFull(
        currentScreen: Screen,
        from: Screen? = null,
        section: ScreenSection? = null,
        bannerId: String? = null,
        orderType: OrderType? = null
    ) {
        sendEvent(
            "показ экрана",
            *ArrayList<Pair<String, Any>>().apply {
                add("название экрана" to currentScreen.label)
                if (orderType != null) {
                    add("тип заказа" to orderType.label)
                }
                if (from != null) {
                    add("точка входа" to from.label)
                }
                if (section != null) {
                    add("точка входа:\u00a0раздел репертуара" to section.label)
                }
                if (bannerId != null) {
                    add("id баннера" to bannerId)
                }
            }.toTypedArray()
        )
    }

    /**
     * This and the following tracking methods report a single action, with the screen the user
     * came from under "переход с экрана".
     */
    fun trackCityChoice(screen: Screen) {
        sendEvent(
            "выбор города",
            "переход с экрана" to screen.label
        )
    }

    fun trackTrailerView(screen: Screen) {
        sendEvent(
            "просмотр трейлера",
            "переход с экрана" to screen.label
        )
    }

    fun trackBonusCardAdded(screen: Screen) {
        sendEvent(
            "добавление бонусной карты",
            "переход с экрана" to screen.label
        )
    }

    fun trackSeanceAddedToCalendar(screen: Screen) {
        sendEvent(
            "добавление сеанса в календарь",
            "переход с экрана" to screen.label
        )
    }

    fun trackSeanceRating(screen: Screen) {
        sendEvent(
            "оценка сеанса",
            "переход с экрана" to screen.label
        )
    }

    /**
     * The refund kind is sent as the label of the RefundType.
     */
    fun trackRefundClick(refundType: RefundType) {
        sendEvent(
            "клик на возврат заказа",
            "тип возврата" to refundType.label
        )
    }

    /**
     * Implementations receive an empty params array for trackAuthCancel and trackAuthSuccess, and
     * otherwise pairs in the order each method adds them.
     */
    abstract fun sendEvent(
        name: String,
        vararg params: Pair<String, Any>
    )
}
