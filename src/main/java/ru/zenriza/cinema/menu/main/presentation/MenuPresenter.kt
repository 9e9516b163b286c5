/*
 * Builds the main menu content and runs logout for a Moxy presenter. source() loads the account,
 * turning its errors into a missing profile, and loads the page tree only when the app info lists
 * exactly one cinema. The two streams are paired and mapped into MenuContent with module
 * visibility flags. logout() chains the server logout into three local clearing calls through the
 * nested Func and Action classes, which read the presenter's injected fields. mapError resets
 * content on every error and also drops the stored token on Error103.
 */
package ru.zenriza.cinema.menu.main.presentation

import javax.inject.Inject
import moxy.InjectViewState
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.AccountCache
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.util.combineLatestPairs
import ru.zenriza.cinema.core.util.parseDate
import ru.zenriza.cinema.error.codes.Error103
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.menu.card.CardCinema
import ru.zenriza.cinema.menu.card.CardCinemaGroup
import ru.zenriza.cinema.menu.card.PromptInfo
import ru.zenriza.cinema.menu.main.model.PageService
import ru.zenriza.cinema.menu.main.model.ProfileService
import ru.zenriza.cinema.menu.main.model.entity.AccountResponse
import ru.zenriza.cinema.menu.main.model.entity.PagesResponse
import ru.zenriza.cinema.shared.viewmodel.UserInfo

@InjectViewState
class MenuPresenter(private val presenterModel: CityParcelable) : ContentAttachPresenter<MenuContent, MenuView>(), ThrowableHandler {
    @Inject lateinit var profileService: ProfileService
    @Inject lateinit var pageService: PageService
    @Inject lateinit var manager: AccountStorage
    @Inject lateinit var errorHandler: ErrorHandler
    override fun getClassifier() = errorHandler
    @Inject lateinit var analytics: ScreenEventTracker
    @Inject lateinit var settings: AccountCache
    @Inject lateinit var appInfoManager: AppInfoHolder

    override fun attachView(view: MenuView) {
        super.attachView(view)

        analytics.trackScreen(ScreenEventTracker.Screen.MENU)
    }

    override fun source(): Observable<MenuContent> {
        val info = appInfoManager.getAppInfo()
        // Gives the cinema only for a list of size one. An empty list, two or more cinemas, or
        // missing info give null, which skips page loading and turns both cinema-level flags off.
        val singleCinemaOrNull = info?.cinemas?.takeIf { it.size == 1 }?.let { it[0] }

        // An account failure becomes a null value, so the menu still renders, just without a
        // profile section.
        val accountMaybe = profileService.getAccount().onErrorResumeNext { Observable.just(null) }

        val allPages = singleCinemaOrNull?.let {
            pageService.getAllPages(it.id)
        } ?: Observable.just(null)

        // Each emitted pair produces a fresh MenuContent, and a null pages value maps to an empty
        // page list.
        return accountMaybe.combineLatestPairs(allPages).map { (account, pages) ->
            val articlesVisible = info?.modules?.accountEnabled ?: false
            val aboutTabVisible = singleCinemaOrNull?.modules?.isArticlesEnabled ?: false
            val promosVisible = singleCinemaOrNull?.modules?.isPromotionsEnabled ?: false

            val profile = account?.let { mapAccount(it) }
            MenuContent(
                profile,
                pages?.let(::buildPages) ?: listOf(),
                singleCinemaOrNull?.id, articlesVisible, aboutTabVisible, promosVisible)
        }
    }

    /**
     * Converts recursively. A null subPages gives an empty child list, so a page with two leaf
     * children yields one model holding two models with empty lists.
     */
    private fun buildPages(pages: List<PagesResponse>): List<PageViewModel> =
        pages.map { page ->
            PageViewModel(
                page.id,
                page.title,
                page.subPages?.let { buildPages(it) } ?: listOf()
            )
        }

    /**
     * Logs the account out on the server, then clears the stored token and card data.
     */
    fun logout() {
        // settings.setToken and setEmail are called as soon as logout() runs, but their
        // observables are zipped only after the server logout emits. If any clearing stream
        // completes without a value, no triple is produced and the view never hears of the logout.
        setSubscription(profileService.logout()
            .flatMap(ManagerFlatMap(this, settings.setToken(null), settings.setEmail(null)))
            .subscribe(LogoutAnalyticsAction(this), LogoutErrorAction(this)))
    }

    /**
     * The token clear runs only when the base mapping returns an Error103, and it reports its own
     * failure back to this presenter. content is reset to null for every error.
     */
    override fun mapError(error: Throwable) = super<ThrowableHandler>.mapError(error)?.also {
        when (it) {
            is Error103 -> manager.setToken(null).subscribe({ }, this)
        }
    }.also { content = null }

    private class ManagerFlatMap(
        private val presenter: MenuPresenter,
        private val first: Observable<Boolean>,
        private val second: Observable<Boolean>
    ) : Func1<Any?, Observable<Triple<Boolean?, Boolean?, Boolean?>>> {
        /**
         * Ignores the server's value. zipWith waits for a value on both sides, so the triple holds
         * the storage token, cache token and cache email results in that order.
         */
        override fun call(any: Any?): Observable<Triple<Boolean?, Boolean?, Boolean?>> = presenter.manager.setToken(null)
            .zipWith(first, BooleanPairCombiner)
            .zipWith(second, PairTripleCombiner)
    }

    private object BooleanPairCombiner : Func2<Boolean?, Boolean?, Pair<Boolean?, Boolean?>> {
        override fun call(t1: Boolean?, t2: Boolean?) = t1 to t2
    }

    private object PairTripleCombiner :
        Func2<Pair<Boolean?, Boolean?>, Boolean?, Triple<Boolean?, Boolean?, Boolean?>> {
        override fun call(
            t1: Pair<Boolean?, Boolean?>,
            t2: Boolean?
        ) = Triple(t1.first, t1.second, t2)
    }

    /**
     * The analytics event is sent before the view hears of the logout.
     */
    private class LogoutAnalyticsAction(private val presenter: MenuPresenter) : Action1<Any?> {
        /**
         * The zipped triple itself is ignored.
         */
        override fun call(t: Any?) {
            presenter.analytics.sendEvent("выполнен выход из профиля")
            presenter.viewState.onLogout()
        }
    }

    private class LogoutErrorAction(private val presenter: MenuPresenter) : Action1<Throwable> {
        /**
         * The view shows its error first, and then the shared handler processes the throwable.
         */
        override fun call(e: Throwable) {
            presenter.viewState.showLogoutError()
            presenter.errorHandler.handle(e)
        }
    }

    private companion object {
        /**
         * Maps the account response into profile view data, replacing each null card number,
         * title, address and prompt text with an empty string.
         */
        private fun mapAccount(account: AccountResponse): ProfileContent {
            val cards = account.cards.map { card ->
                val number = card.number ?: ""
                val group = CardCinemaGroup(
                    card.cinemaGroup.id,
                    card.cinemaGroup.title,
                    card.cinemaGroup.cinemas.map { CardCinema(it.id.toLong(), it.title ?: "", it.address ?: "") }
                )
                // These values are passed on in their toString form, and the card view inserts
                // them into its format strings.
                val discountPercent = card.discountPercent.toString()
                val balanceText = card.balance.toString()

                UserCardViewModel(number, group, discountPercent, balanceText, card.prompts.map { PromptInfo(it.title ?: "", it.subtitle ?: "", it.description ?: "") })
            }
            // The holder is destructured by position, so its component order must stay first name,
            // birthday, email. A null birthday stays null; otherwise it is parsed with the
            // yyyyMMdd formatter.
            val userInfo = account.holder.let { (firstName, birthday, email) ->
                UserInfo(firstName, email, birthday?.parseDate(DateTimeFormatters.yyyyMMdd), account.phone)
            }
            return ProfileContent(userInfo, cards)
        }
    }
}
