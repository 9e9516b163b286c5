package ru.zenriza.cinema

import android.util.Log
import okhttp3.HttpUrl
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
import ru.zenriza.cinema.error.LoggingErrorHandler
import ru.zenriza.cinema.error.handler.HttpErrorHandler
import ru.zenriza.cinema.error.handler.NetworkErrorHandler
import ru.zenriza.cinema.error.handler.ValidationErrorHandler
import ru.zenriza.cinema.error.handler.chain.CompositeErrorHandler
import ru.zenriza.cinema.firebase.RemoteConfigManager
import ru.zenriza.cinema.firebase.messaging.FirebaseConfigStore
import ru.zenriza.cinema.network.ApiClientProvider

/**
 * The app: builds the app graph (DaggerAppComponent) that every screen reads as its ScreenComponent.
 * The backend's address, the API client's token and secret and the analytics key are settings
 * (res/values/start.xml).
 */
open class App : CinemaApplication() {

    override fun onCreate() {
        super.onCreate()
        val configManager = RemoteConfigManager(this)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: "1.0"
        val network = object : ApiClientProvider(this, versionName, getString(R.string.api_token), getString(R.string.api_secret)) {
            override fun createHttpClient(): HttpUrl = HttpUrl.get(getString(R.string.endpoint))
        }
        val errorHandler = LoggingErrorHandler(
            CompositeErrorHandler(HttpErrorHandler { screenComponent.retrofit }, NetworkErrorHandler(), ValidationErrorHandler())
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
}
