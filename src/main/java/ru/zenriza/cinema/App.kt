package ru.zenriza.cinema

import android.os.Bundle
import android.util.Log
import com.squareup.picasso.PicassoProvider
import okhttp3.HttpUrl
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.art.presentation.ArtFragment
import ru.zenriza.cinema.art.presentation.ArtPresenterModel
import ru.zenriza.cinema.analytics.combined.CombinedAnalytics
import ru.zenriza.cinema.contract.DaggerAppComponent
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.di.AppInfoManagerHolder
import ru.zenriza.cinema.core.di.ContactHolder
import ru.zenriza.cinema.core.di.ContextHolder
import ru.zenriza.cinema.core.di.DynamicAppInfoHolder
import ru.zenriza.cinema.core.di.ErrorHandlerHolder
import ru.zenriza.cinema.core.model.AppInfoStore
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.ContactsStore
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.navigation.Marker
import ru.zenriza.cinema.error.LoggingErrorHandler
import ru.zenriza.cinema.featured.presentation.FeaturedFragment
import ru.zenriza.cinema.featured.presentation.FeaturedPresenterModel
import ru.zenriza.cinema.featured.presentation.FeaturedViewModel
import ru.zenriza.cinema.front.presentation.FrontItem
import ru.zenriza.cinema.front.presentation.FrontItemsProvider
import ru.zenriza.cinema.error.handler.HttpErrorHandler
import ru.zenriza.cinema.error.handler.NetworkErrorHandler
import ru.zenriza.cinema.error.handler.ValidationErrorHandler
import ru.zenriza.cinema.error.handler.chain.CompositeErrorHandler
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.entity.UnknownError
import ru.zenriza.cinema.firebase.RemoteConfigManager
import ru.zenriza.cinema.firebase.messaging.FirebaseConfigStore
import ru.zenriza.cinema.network.ApiClientProvider
import ru.zenriza.cinema.repertory.presentation.RepertoryFragment
import ru.zenriza.cinema.repertory.presentation.RepertoryPresenterModel
import ru.zenriza.cinema.ticket.presentation.TicketFragment

/**
 * The app: builds the app graph (DaggerAppComponent) that every screen reads as its ScreenComponent,
 * hands out the navigators (AppActionDispatcher) and gives the main screen its tabs, those that remote config's front_items names. The backend's address, the API client's token and secret and the analytics key are settings
 * (res/values/start.xml).
 */
open class App : CinemaApplication(), FrontItemsProvider {

    /** The screens' navigators, each cast from this one dispatcher. */
    override val appComponent: Marker = AppActionDispatcher(FeaturedNavigatorImpl(), PhotoNavigator(), TicketNavigatorImpl(),
        RepertoryNavigatorImpl(), SplashNavigatorImpl(), ArtReleaseNavigator(), ReleaseCardNavigatorImpl(), MenuNavigatorImpl(),
        ConfirmOrderNavigator())

    override fun onCreate() {
        super.onCreate()
        // Picasso.get() takes its context from Picasso's content provider, which Android creates from
        // Picasso's own manifest; this build merges no library manifests, so the app attaches it.
        PicassoProvider().attachInfo(this, null)
        val configManager = RemoteConfigManager(this)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"
        val network = object : ApiClientProvider(this, versionName, getString(R.string.api_token), getString(R.string.api_secret)) {
            override fun createHttpClient(): HttpUrl = HttpUrl.get(getString(R.string.endpoint))
        }
        val errorHandler = LoggingErrorHandler(
            CompositeErrorHandler(HttpErrorHandler { screenComponent.retrofit }, NetworkErrorHandler(), ValidationErrorHandler(),
                ErrorHandler { UnknownError() })
        ) { Log.w("App", it) }
        screenComponent = DaggerAppComponent.builder()
            .networkModule(network)
            .contextHolder(ContextHolder(this))
            .senderHolder(CombinedAnalytics(this, getString(R.string.amplitude_key)))
            .dynamicAppInfoHolder(DynamicAppInfoHolder(
                CinemaSettings(null, null, CoreConfiguration(configManager), getString(R.string.sale_condition_url))))
            .errorHandlerHolder(ErrorHandlerHolder(errorHandler))
            .configModule(FirebaseConfigStore(configManager))
            .contactHolder(ContactHolder(ContactsStore()))
            .appInfoHolder(AppInfoManagerHolder(AppInfoStore()))
            .build()
    }

    private val tabs = listOf(
        FrontItem(R.string.tab_repertory, R.drawable.tab_repertory, R.id.tab_repertory, "repertory") { city, info ->
            RepertoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("presenterModel", RepertoryPresenterModel(city))
                    putParcelable("analytics_screen_info", info)
                }
            }
        },
        FrontItem(R.string.tab_featured, R.drawable.tab_featured, R.id.tab_featured, "featured") { city, info ->
            FeaturedFragment.newInstance(FeaturedViewModel(LocalDate.now()), FeaturedPresenterModel(city), info)
        },
        FrontItem(R.string.tab_art, R.drawable.tab_art, R.id.tab_art, "art") { city, _ ->
            ArtFragment().apply { arguments = Bundle().apply { putParcelable("presenterModel", ArtPresenterModel(city)) } }
        },
        FrontItem(R.string.tab_ticket, R.drawable.tab_ticket, R.id.tab_ticket, "ticket") { city, info ->
            TicketFragment.newInstance(city, info)
        }
    )

    override val items: Set<FrontItem>
        get() = tabs.filter { settings.dynamicAppInfo.getScreen(it.screenKey) != null }.toSet()
}
