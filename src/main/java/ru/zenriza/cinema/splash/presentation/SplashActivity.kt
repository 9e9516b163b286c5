/*
 * Runs the splash screen: it builds its dependency graph, starts the remote config refresh and the
 * push subscription, and then acts on the presenter's view callbacks. Depending on how many cities
 * arrive and whether login should be offered, it asks the presenter to go on with a city, hands
 * control to an app-level injector, or builds the intent for the next screen. That intent starts
 * only once a minimum splash time, counted from startTime, has passed. A delayed handler post does
 * the waiting; pausing cancels it and resuming restarts it.
 */
package ru.zenriza.cinema.splash.presentation

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.splash.*
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import ru.zenriza.cinema.city.di.CityModule
import ru.zenriza.cinema.city.model.CitySelectionListener
import ru.zenriza.cinema.city.presentation.PresenterModel
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.ScreenItem
import ru.zenriza.cinema.core.ScreenListProvider
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.CoreConfiguration
import ru.zenriza.cinema.core.model.RemoteConfigUpdater
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.Alert
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.codes.UnknownErrorCode
import ru.zenriza.cinema.error.view.ErrorContent
import ru.zenriza.cinema.firebase.NotificationSubscriber
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.splash.R
import ru.zenriza.cinema.splash.SplashLoginInjector
import ru.zenriza.cinema.splash.di.SplashComponentImpl

class SplashActivity : MvpAppCompatActivity(),
    CitySelectionListener,
    ResourcesProvider,
    SplashView {


    @Inject
    lateinit var configuration: CoreConfiguration

    @Inject
    lateinit var userInfoManager: AccountStorage

    @InjectPresenter
    lateinit var splashPresenter: SplashPresenter
    @Inject
    lateinit var pushNotificationSubscriber: NotificationSubscriber
    @Inject
    lateinit var fetchManager: RemoteConfigUpdater
    /**
     * Set while a delayed launch is posted on handler and cleared when that block runs; onPause
     * leaves it set, which lets onResume relaunch.
     */
    private var isWaitingForDelay = false
    /**
     * Marks that onPause cancelled a pending delayed launch, so onResume knows it must start the
     * launch again.
     */
    private var wasPaused = false

    private lateinit var splitInstallManager: SplitInstallManager
    /**
     * Assigned only by startFrontActivity, which must run before launchNextActivity reads it.
     */
    private lateinit var nextActivityIntent: Intent
    /**
     * Start of the minimum splash interval, reset when a cancelled launch resumes.
     */
    private lateinit var startTime: LocalDateTime
    private val handler = Handler()

    /**
     * A single city goes straight to the presenter. Zero or several cities go to the app
     * component's fragment-manager injector, and nothing happens if the app component does not
     * implement SplashLoginInjector.
     */
    override fun showContent(content: SplashContentViewModel) {
        runOnUiThread {
            val cities = content.display
            val component =
                ((application as CinemaApplication).appComponent as? SplashLoginInjector)
            when {
                cities.size == 1 -> splashPresenter.proceedWithCity(cities.single())
                else -> component?.inject(supportFragmentManager)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val coreComponent = (application as HasScreenComponent).settings
        val splashComponent =
            SplashComponentImpl.builder()
                .cityComponent(
                    CityModule(
                        PresenterModel(
                            null,
                            ScreenEventTracker.Screen.SPLASH
                        )
                    )
                )
                .coreComponent(coreComponent)
                .build()

        // Both injections must come before fetchManager and pushNotificationSubscriber are read
        // below, because those lateinit fields are filled here.
        splashComponent.inject(splashPresenter)
        splashComponent.inject(this)

        splitInstallManager =
            SplitInstallManagerFactory.create(this)
        fetchManager.refreshConfig(this)
        pushNotificationSubscriber.subscribe()
        // Starts the clock that launchNextActivity measures the minimum splash time against.
        startTime = LocalDateTime.now()

        this.window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                .or(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        )
        setContentView(R.layout.splash)
    }

    override fun showLoading() {
        runOnUiThread {
            splash_progress_text.makeVisible()
            findViewById<TextView>(R.id.splash_progress_text)
                .setText(R.string.splash_progress_city)
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            showErrorDialog(
                ErrorContent.fromThrowable(FallbackErrorHandler)
            )
            findViewById<TextView>(R.id.splash_progress_text).makeGone()
        }
    }

    override fun showError(error: Any?) {
        runOnUiThread {
            showErrorDialog(
                ErrorContent.fromThrowable(error)
            )
            findViewById<TextView>(R.id.splash_progress_text).makeGone()
        }
    }

    override fun onResume() {
        // Restarting the clock makes a resumed splash wait the full second again, whatever time it
        // was shown before the pause.
        if (isWaitingForDelay && wasPaused) {
            startTime = LocalDateTime.now()
            wasPaused = false
            launchNextActivity()
        }
        super.onResume()
    }

    override fun onPause() {
        if (isWaitingForDelay) {
            wasPaused = true
            // Removing every pending message stops the next activity from starting while this one
            // is in the background.
            handler.removeCallbacksAndMessages(null)
        }
        super.onPause()
    }

    override fun showCities(city: City?, alerts: List<Alert>) {
        runOnUiThread {
            // A null city produces no navigation.
            city?.let {
                startFrontActivity(it, alerts)
            }
        }
    }

    override fun close() {
        finish()
    }

    override fun showContent(city: City, forceLogin: Boolean) {
        runOnUiThread {
            // Login is offered only if it was never shown, the stored token is null or blank, and
            // forceLogin is set or the remote "showLoginOnStart" value parses to true. The inner
            // clause reduces to flag-or-forceLogin. For example, with no token, the flag false and
            // the remote value true, login is shown; with the remote value false it is shown only
            // if forceLogin is set.
            val showLogin =
                getPreferences().getBoolean(
                    Keys.KEY_LOGIN_WAS_SHOWN,
                    false
                ) ==
                    false && userInfoManager.getTokenOnce()
                        .isNullOrBlank() &&
                    ((!forceLogin) && configuration.gson.fromJson(
                        configuration.remoteConfig.getString(
                            "showLoginOnStart"
                        ), Boolean::class.java
                    ) || forceLogin)

            when (showLogin) {
                true -> {
                    val getAppComponent =
                        (application as CinemaApplication).appComponent as?
                            SplashLoginInjector
                    // The flag is written before injecting, so login is offered automatically at
                    // most once for this preference store.
                    getPreferences().edit().putBoolean(Keys.KEY_LOGIN_WAS_SHOWN, true)
                        .apply()
                    getAppComponent?.inject(this)
                }
                false -> {
                    startFrontActivity(city, splashPresenter.alerts)
                }
            }
        }
    }

    /**
     * A no-argument helper over the private "default" file, separate from
     * Activity.getPreferences(int).
     */
    private fun getPreferences() = getSharedPreferences(
        "default", android.content.Context
            .MODE_PRIVATE
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1000 is handled. Results 1000 and 1003 both re-run the city check and
        // differ only in the analytics event; any other result is ignored.
        when (requestCode) {
            1000 -> {
                when (resultCode) {
                    1000 -> {
                        splashPresenter.checkCitiesAvailable()
                        splashPresenter.analytics.trackAuthSuccess()
                    }
                    1003 -> {
                        splashPresenter.checkCitiesAvailable()
                        splashPresenter.analytics.trackAuthCancel()
                    }
                }
            }
        }
    }

    private fun launchNextActivity() {
        val startNext: () -> (Unit) = {
            startActivity(nextActivityIntent)
            finish()
        }

        // time left until the minimal splash duration has passed
        val remaining = minSplashDuration.minus(Duration.between(startTime, LocalDateTime.now()))

        // An elapsed time of exactly one second leaves zero, which is not negative, so the launch
        // is still posted with a 0 ms delay.
        if (remaining.isNegative) {
            startNext()
        } else {
            isWaitingForDelay = true
            handler.postDelayed(
                {
                    isWaitingForDelay = false
                    startNext()

                }, remaining.toMillis()
            )
        }
    }

    private fun startFrontActivity(city: City, alerts: List<Alert>) {
        val action = intent.action
        val uri = intent.data
        var extras = intent.extras ?: android.os.Bundle()
        // Only a view intent carrying data takes arguments from the first active screen of a
        // ScreenListProvider application; otherwise settings is null.
        val settings = if (Intent.ACTION_VIEW == action && uri != null) {
            (application as? ScreenListProvider)
                ?.screens
                ?.firstOrNull(ScreenItem::isActive)
                ?.arguments
        } else null

        nextActivityIntent = Intent().apply {
            if (settings != null) {
                // The settings are merged into a copy of the incoming extras, so where the same
                // key appears in both, the settings value wins.
                extras = Bundle(extras).apply { putAll(settings) }
            }
            putExtras(extras)

            // When settings lack the key, the default target is written even if the incoming
            // extras already named another one.
            if (settings?.containsKey("SELECTED_ACTIVITY") != true) {
                putExtra("SELECTED_ACTIVITY", "ru.zenriza.cinema.Front")
            }
            putExtra("CITY", city)
            putExtra("ALERT", ArrayList(alerts))
            setAction(action)
            // The target class is resolved inside this app's own package from the
            // SELECTED_ACTIVITY extra, which the steps above always set.
            component = ComponentName(
                createPackageContext(packageName, 0),
                getStringExtra("SELECTED_ACTIVITY")!!
            )
        }

        launchNextActivity()
    }

    private fun showErrorDialog(errorContent: ErrorContent?) {
        // A null error content falls back to the unknown-error content. The dialog's button
        // retries through the presenter, and cancelling it closes the splash.
        val content = errorContent ?: ErrorContent.fromThrowable(UnknownErrorCode)!!
        MaterialAlertDialogBuilder(this).setTitle(content.title)
            .setMessage(content.subtitle)
            .setPositiveButton(R.string.error_action_update) { _, _ ->
                splashPresenter.retry()
            }
            .setOnCancelListener { finish() }
            .show()
    }

    companion object {

        /**
         * The shortest time the splash stays visible before the next activity starts.
         */
        private val minSplashDuration = Duration.ofSeconds(1)

        object Keys {

            // Preference key recording that login was already offered at start.
            const val KEY_LOGIN_WAS_SHOWN = "LOGIN_WAS_SHOWN"
        }
    }
}
