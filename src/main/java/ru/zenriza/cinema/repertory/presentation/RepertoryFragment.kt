/*
 * Shows a cinema repertory screen as a Moxy MVP view. onCreate reads the presenter model and
 * optional analytics info from the arguments, builds a Dagger component and injects both the
 * presenter and the fragment. onStart then takes the router from the host activity. The presenter
 * drives the screen through showContent, showLoading, showEmpty, showError and notifyContent, and
 * each of these posts its work with runOnUiThread onto the StateView in the layout. showContent
 * builds a fresh RepertoryAdapter on every call and wires its callbacks to the navigator, router,
 * analytics and implicit intents. onResume and onPause switch banner tracking on the presenter.
 */
package ru.zenriza.cinema.repertory.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.R as CoreR
import ru.zenriza.cinema.core.city.CityStore
import ru.zenriza.cinema.core.model.AppInfoHolder
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.ScreenEventTracker.ScreenSection
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.playVideoUrl
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupWithCenterLogo
import ru.zenriza.cinema.core.util.startImplicitActivity
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.presentation.view.R as ErrorR
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.RepertoryConfigProvider
import ru.zenriza.cinema.repertory.RepertoryNavigator
import ru.zenriza.cinema.repertory.di.DaggerRepertoryComponent
import ru.zenriza.cinema.repertory.di.RepertoryServiceModule
import ru.zenriza.cinema.repertory.presentation.adapter.RepertoryAdapter
import ru.zenriza.cinema.repertory.presentation.info.CinemaInfoFragment
import ru.zenriza.cinema.repertory.presentation.info.CinemaInfoPresenterModel
import ru.zenriza.cinema.repertory.presentation.news.AllNewsFragment
import ru.zenriza.cinema.repertory.presentation.news.PresenterModel
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoFragment
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoPresenterModel
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoFragment
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoPresenterModel
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoFragment
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoPresenterModel
import ru.zenriza.cinema.styling.R as StylingR
import ru.zenriza.cinema.widget.state.StateView

@Keep
class RepertoryFragment : MvpAppCompatFragment(),
    ResourcesProvider,
    ErrorView<RepertoryViewModel>,
    ErrorView2,
    RepertoryView {

    /**
     * The injected fields are filled only by component.inject(this) in onCreate, so onViewCreated
     * and showContent may use them but nothing earlier can.
     */
    @Inject
    lateinit var configuration: RepertoryConfigProvider
    @Inject
    lateinit var coreConfiguration: CoreConfiguration
    @Inject
    lateinit var appInfoManager: AppInfoHolder
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var dynamicAppInfo: CinemaSettings
    @Inject
    lateinit var storage: CityStore

    /**
     * The generated binder assigns this field during super.onCreate in MvpAppCompatFragment, which
     * is why onCreate calls super first and only then runs component.inject(presenter).
     */
    @InjectPresenter
    lateinit var presenter: RepertoryPresenter
    /**
     * Read from the arguments in onCreate; its city feeds the header and every navigation call
     * below.
     */
    private lateinit var presenterModel: RepertoryPresenterModel
    /**
     * Assigned in onStart, so the adapter callbacks that use router rely on onStart having run
     * before any click.
     */
    private lateinit var router: AppRouter
    /**
     * Replaced on each showContent; the old adapter's subscriptions are unsubscribed before it is
     * dropped.
     */
    private var adapter: RepertoryAdapter? = null

    /**
     * Kept only so onDestroyView can dismiss a pending update prompt.
     */
    private var snackbar: Snackbar? = null
    /**
     * Cleared in onStop and read back only in onCreate, so after a stop and restart it stays null
     * and clicks fall back to Screen.REPERTORY as the start screen.
     */
    private var analyticsScreenInfo: AnalyticsScreenInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments and the presenter model are required and fail with a NullPointerException
        // if absent; the analytics info may be missing and is then null.
        val args = arguments!!
        presenterModel = args.getParcelable(PRESENTER_MODEL_KEY)!!
        analyticsScreenInfo = args.getParcelable("analytics_screen_info")
        // The host application must implement HasScreenComponent and the fragment must be attached to an
        // activity. The presenter is injected before the fragment itself.
        val component = DaggerRepertoryComponent.builder()
            .setRepertoryModule(RepertoryServiceModule(presenterModel, analyticsScreenInfo))
            .setCoreComponent((activity!!.application as HasScreenComponent).settings)
            .build()
        component.inject(presenter)
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The host activity must implement Routable: a null activity fails at !!, and any other
        // activity type fails the cast with a ClassCastException.
        router = (activity as Routable?)!!.router
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout must contain the StateView with id state_container, which showContent,
        // showLoading and stateView all look up.
        return inflater.inflate(R.layout.repertory, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleToolbar = view.viewById<Toolbar>(StylingR.id.toolbar)
        val citySelectorView = view.viewById<View>(StylingR.id.city_selector)
        val config = configuration.loadConfig()
        // The header is chosen from whether the store reports more than one city: several cities
        // show the city selector, one city shows the logo toolbar.
        storage.hasMultipleCities().subscribe { hasSeveralCity ->
            if (hasSeveralCity) {
                titleToolbar.makeGone()
                citySelectorView.makeVisible()
                val tvCinemas = citySelectorView.viewById<TextView>(StylingR.id.city_selector_city_title)
                val cityValueTV = citySelectorView.viewById<TextView>(StylingR.id.city_selector_city_value)
                // With showCityTitle set, the label is app_title formatted with app_name;
                // otherwise it is the fixed cinema_in_city string.
                tvCinemas.text = if (config.showCityTitle) {
                    contextStringFormat(
                        CoreR.string.app_title,
                        contextString(CoreR.string.app_name)
                    )
                } else {
                    contextString(R.string.cinema_in_city)
                }
                cityValueTV.text = presenterModel.city.name
                citySelectorView.setOnClickListener {
                    // The application must be a CinemaApplication; when its appComponent is not a
                    // RepertoryNavigator, the safe cast yields null and the click does nothing.
                    val ncmb = (activity?.application as CinemaApplication).appComponent
                    (ncmb as? RepertoryNavigator)?.openTrailer(this, presenterModel.city)
                }
            } else {
                titleToolbar.makeVisible()
                citySelectorView.makeGone()
                // Single-city mode shows the toolbar with a centred logo taken from the styling
                // theme attribute, titled with the same formatted app title.
                titleToolbar.setupWithCenterLogo(
                    StylingR.attr.styling_toolbarLogo,
                    StylingR.id.toolbar_logo,
                    contextStringFormat(
                        CoreR.string.app_title,
                        contextString(CoreR.string.app_name)
                    )
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.getRootView()
    }

    override fun onResume() {
        super.onResume()
        // Banner tracking is on only between onResume and onPause.
        presenter.bannerTrackingEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Pausing also clears the presenter's lastBannerId together with turning tracking off.
        presenter.bannerTrackingEnabled = false
        presenter.lastBannerId = null
    }

    override fun showContent(content: RepertoryViewModel) {
        runOnUiThread {
            // runOnUiThread may run after the view is gone, and view!! then throws.
            val stateView = view!!.findViewById<StateView>(R.id.state_container)

            // An already shown content view is reused; otherwise showContent() switches the
            // StateView to content and returns it. Either way it must be a RecyclerView.
            val recyclerView = (stateView.content ?: stateView.showContent()) as RecyclerView
            // If the app component is not a RepertoryNavigator this is null, and every navigator?.
            // call below silently does nothing.
            val navigator = (activity?.application as CinemaApplication).appComponent as? RepertoryNavigator
            val cinemaExtendedInfo = content.cinemaExtendedInfo
            val minimumRatingForDisplay = coreConfiguration.minimumDisplayedRating
            // The previous adapter's subscriptions are cancelled before it is replaced, so old
            // callbacks stop firing.
            adapter?.subscriptions?.forEach { it.unsubscribe() }
            adapter = RepertoryAdapter(
                repertoryItems = content.items,
                minimumRating = minimumRatingForDisplay,
                cinemaInfo = cinemaExtendedInfo,
                primaryItemType = content.primaryItemType,
                normalItemType = content.regularItemType,
                onReleaseClick = { release, group ->
                    val id = release.presenterModel.id
                    val screen = analyticsScreenInfo?.startedFromScreen ?: Screen.REPERTORY
                    navigator?.openSeances(this, release.viewModel, id, presenterModel.city,
                        router, AnalyticsScreenInfo(screen, group)
                    )
                },
                onTrailerClick = { url ->
                    if (url != null) {
                        // Null trailer URLs are ignored; for a valid one, playVideoUrl hands over
                        // the intent, and the trailer view is tracked before the activity starts.
                        playVideoUrl(url) {
                            presenter.analytics.trackTrailerView(Screen.REPERTORY)
                            startActivity(it)
                        }
                    }
                },
                onCinemaClick = { cinema ->
                    presenter.analytics.sendEvent("клик по расписанию кт из карточки о кинотеатре")
                    val screen = analyticsScreenInfo?.startedFromScreen ?: Screen.REPERTORY
                    navigator?.openCinemaInfo(this, cinema, presenterModel.city,
                        router, AnalyticsScreenInfo(screen, ScreenSection.CINEMAS)
                    )
                },
                onBannerClick = { url, bannerId ->
                    val screenActivity = activity
                    if (screenActivity != null && url.isNullOrBlank().not()) {
                        // Banner clicks act only while the fragment is attached and the URL is
                        // non-blank; both checks are needed for the url!! and screenActivity uses
                        // below.
                        presenter.analytics.sendEvent("клик по баннеру")
                        val screen = analyticsScreenInfo?.startedFromScreen ?: Screen.REPERTORY
                        // The first cinema in the app info supplies the cinema segment of both
                        // ticket-widget patterns, so only links for that cinema match them.
                        val cinemaId = appInfoManager.getAppInfo()?.cinemas?.firstOrNull()?.id ?: ""
                        val releaseIdPattern = Regex("https://tickets-widget.example/seats/${cinemaId}/\\w+/(\\w+)/?")
                        val releaseIdPattern2 = Regex("https://tickets-widget.example/release/${cinemaId}/\\w+/(\\w+)/?")
                        // The third pattern accepts http or https on the host given by cinemaName,
                        // followed by a numeric release id.
                        val movieIdPattern = Regex("https?://${dynamicAppInfo.cinemaName ?: ""}/release/([0-9]+)/?")
                        // Branches are tried in order and the first match wins. For example, a
                        // widget seats link whose path is seats, then the cinema id, then any
                        // word, then 42 matches the first pattern and opens repertory info with id
                        // "42".
                        when {
                            // url!! cannot fail here, because the isNullOrBlank check above
                            // already excluded null.
                            releaseIdPattern.matches(url!!) -> {
                                val id = releaseIdPattern.parseId(url)
                                navigator?.openRepertoryInfo(this, id, presenterModel.city,
                                            AnalyticsScreenInfo(screen, ScreenSection.BANNERS, bannerId)
                                )
                            }
                            movieIdPattern.matches(url) -> {
                                val id = movieIdPattern.parseId(url)
                                navigator?.openMovieInfo(this, presenterModel.city, id, router,
                                    AnalyticsScreenInfo(screen, ScreenSection.BANNERS, bannerId)
                                )
                            }
                            releaseIdPattern2.matches(url) -> {
                                val id = releaseIdPattern2.parseId(url)
                                navigator?.openMovieInfo(
                                    this,
                                    presenterModel.city,
                                    id,
                                    router,
                                    AnalyticsScreenInfo(screen, ScreenSection.BANNERS, bannerId)
                                )
                            }
                            // any other link is handed to an external app
                            else -> startImplicitActivity(screenActivity, Intent.ACTION_VIEW, Uri.parse(url))
                        }
                    }
                },
                onCinemaInfoClick = { cinemaId, isSingleCinemaInApp ->
                    val applicationHasWebView = activity?.packageManager?.hasSystemFeature("android.software.webview")
                    val cinemaInfoAbout = cinemaExtendedInfo?.cinemaContacts?.firstOrNull()?.isAboutExist ?: false
                    val cinemaInfoUrl = cinemaExtendedInfo?.infoUrl
                    if (applicationHasWebView == true) {
                        // This local shadows the fragment's presenterModel inside the block. An
                        // infoUrl takes priority over the about flag; with neither, the result is
                        // null and no navigation happens. Nothing opens either when the device
                        // lacks WebView or the fragment is detached.
                        val presenterModel: CinemaInfoPresenterModel? = when {
                            cinemaInfoUrl != null -> {
                                CinemaInfoPresenterModel(
                                    cinemaInfoUrl = cinemaInfoUrl,
                                    isSingleCinemaInApp = isSingleCinemaInApp
                                )
                            }
                            cinemaInfoAbout -> {
                                CinemaInfoPresenterModel(
                                    cinemaId = cinemaId,
                                    isSingleCinemaInApp = isSingleCinemaInApp
                                )
                            }
                            else -> {
                                null
                            }
                        }
                        presenterModel?.let {
                            val args = Bundle()
                            // The model is passed under the same PRESENTER_MODEL_KEY that this
                            // fragment reads its own model from.
                            args.putParcelable(PRESENTER_MODEL_KEY,it)
                            val fragment = CinemaInfoFragment()
                            fragment.arguments = args
                            router.navigateTo("cinema_info", fragment)
                        }
                    }
                },
                onShowAllNewsClick = {
                    router.navigateTo("all_news", AllNewsFragment.newInstance(
                        PresenterModel(cityId = presenterModel.city.id, fromScreen = Screen.REPERTORY, cinemaId = null)
                    ))
                },
                onCinemaAddressClick = { addressCinema ->
                    val screenActivity = activity
                    if (screenActivity != null && addressCinema.isNotBlank()) {
                        // The address is URI-encoded and placed as the query of a maps search URL,
                        // which is opened with ACTION_VIEW by whatever app handles it.
                        val uri = Uri.parse(
                            "https://www.google.com/maps/search/?api=1&query=${Uri.encode(addressCinema).replace(' ', '+')}"
                        )
                        startImplicitActivity(screenActivity, Intent.ACTION_VIEW, uri)
                    }
                },
                onCinemaPhoneClick = { phoneCinema ->
                    val screenActivity = activity
                    if (screenActivity != null && phoneCinema.isNotBlank()) {
                        // ACTION_DIAL with a tel URI opens the dialer with the number filled in;
                        // it does not place the call.
                        startImplicitActivity(
                            screenActivity,
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", phoneCinema, null)
                        )
                    }
                },
                onShowAllPromoClick = {
                    router.navigateTo("all_promo", AllPromoFragment.newInstance(
                        AllPromoPresenterModel(cityId = presenterModel.city.id, fromScreen = Screen.REPERTORY, cinemaId = null)
                    ))
                },
                onNewsClick = {
                    router.navigateTo("news_info", NewsInfoFragment.newInstance(NewsInfoPresenterModel(newsId = it.id, fromScreen = Screen.REPERTORY)))
                },
                onPromoClick = {
                    router.navigateTo("promo_info", PromoInfoFragment.newInstance(PromoInfoPresenterModel(promoId = it.id, fromScreen = Screen.REPERTORY)))
                },
                onAdapterUpdated = {
                    if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                        // A banner is reported here only while the first visible row of the list
                        // is 0 (the banners). onBannerSelected reports without that check.
                        presenter.onBannerShown(it)
                    }
                },
                onBannerSelected = { presenter.onBannerShown(it) },
                picasso = picasso,
                onScrollGroupItem = { group ->
                    presenter.analytics.sendEvent(
                        "скролл раздела репертуара",
                        "название раздела репертуара" to group.label
                    )
                }
            )
            // Setting the new adapter makes the list drop the previous one's rows.
            recyclerView.adapter = adapter
        }
    }

    // First capture group of a full match, or an empty string
    private fun Regex.parseId(url: String): String {
        // matchEntire needs the whole string to match. For groupValues ["<full match>", "42"],
        // drop(1) leaves ["42"], so the result is "42"; with no match or no group the result is
        // "".
        val id = this.matchEntire(url) ?: return ""
        return id.groupValues.drop(1).firstOrNull() ?: ""
    }

    override fun notifyContent(content: RepertoryViewModel?) {
        runOnUiThread {
            // Each call creates a new indefinite snackbar and overwrites the field. Its action
            // hands this pending content back to the presenter.
            snackbar = Snackbar.make(
                view!!,
                StylingR.string.state_updates_are_available,
                Snackbar.LENGTH_INDEFINITE
            ).setAction(StylingR.string.state_update) {
                presenter.updateContent(content)
            }
            snackbar?.show()
        }
    }

    override fun notifyError(error: Any?) {
        runOnUiThread {
            // super<ErrorView> selects that interface's notifyError implementation, run on the UI
            // thread.
            super<ErrorView>.notifyError(error)
        }
    }

    override fun showLoading() {
        runOnUiThread {
            view!!.findViewById<StateView>(R.id.state_container).showLoading()
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            // Empty content is shown as an error, using FallbackErrorHandler as the error value,
            // with a retry action that reloads.
            showErrorWithAction(FallbackErrorHandler, ErrorR.string.error_action_update) { presenter.loadContent() }
        }
    }

    override fun showError(error: Any?) {
        runOnUiThread {
            // The retry action asks the presenter to load the content again from scratch.
            showErrorWithAction(error, ErrorR.string.error_action_update) { presenter.loadContent() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each subscription of the current adapter is unsubscribed once the views are gone.
        adapter?.subscriptions?.forEach { it.unsubscribe() }
        // Dismisses an update prompt that might still be showing, since its view is being
        // destroyed.
        snackbar?.dismiss()
    }

    override fun stateView(): StateView {
        // Uses the same lookup as showLoading and needs the view to exist.
        return view!!.findViewById<StateView>(R.id.state_container)
    }

    override fun onStop() {
        // onStop clears the analytics info and the presenter's pushData before super.onStop.
        analyticsScreenInfo = null
        presenter.pushData = null
        super.onStop()
    }

    companion object {
        /**
         * Used both when reading this fragment's arguments and when building the
         * CinemaInfoFragment arguments.
         */
        private const val PRESENTER_MODEL_KEY = "presenterModel"
        private const val BANNER_AUTO_SCROLL_TIMEOUT_SECONDS = 5L
    }
}
