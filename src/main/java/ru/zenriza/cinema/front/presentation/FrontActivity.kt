/*
 * Hosts the bottom-bar tab shell: the application supplies the tab list, each tab gets its own
 * router holder keyed by screen key, and a separate tab controller's update commands decide which
 * tagged fragment is visible. A tap on the bar goes through the selection listener to a tab
 * controller update, then to the command sink, and ends in a fragment transaction. Every access to
 * router and every back press resolves the tab currently selected in the bar. onCreate must build
 * the menu before the sink, tab start-up and tab selection run, because the tab order in asTabList
 * is also the menu order. It also counts sessions to offer a rating dialog, shows alerts passed in
 * the intent, and runs a flexible in-app update.
 */
package ru.zenriza.cinema.front.presentation

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.InstallStateUpdatedListener
import ru.telbelix.core.command.Command
import ru.telbelix.core.command.UpdateCommand
import ru.telbelix.core.PresenterHolder
import ru.telbelix.core.CommandSink
import ru.telbelix.core.ViewController
import ru.zenriza.cinema.common.R as CommonR
import ru.zenriza.cinema.core.model.ConfigProvider
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.Alert
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.presentation.BottomNavigationHolder
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.front.R
import ru.zenriza.cinema.release.card.presentation.ReleaseDetailedFragment
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.widget.OverlayWarningView
import ru.zenriza.cinema.widget.RateAppDialog

class FrontActivity : AppCompatActivity(), ScreenView, Routable, BottomNavigationHolder {

    /**
     * Resolved again on every read, so after a tab switch it returns the newly selected tab's
     * router.
     */
    override val router: AppRouter
        get() = currentCicerone.presenter

    /**
     * Read from the intent on each access, so once the extra is removed it yields null.
     */
    private val analyticsScreenInfo: AnalyticsScreenInfo?
        get() = intent.getParcelableExtra("analytics_screen_info")

    /**
     * Throws if the application does not implement FrontItemsProvider; the list order fixes both
     * the menu order and the index lookups in the listener and selectTab.
     */
    private val asTabList: List<FrontItem> by lazy {
        ((application as? FrontItemsProvider) ?: throw IllegalStateException()).items.toList()
    }

    /**
     * Its commands are handled by the sink attached in onCreate, which shows and hides the tab
     * fragments.
     */
    private val tabCicerone: PresenterHolder<ViewController> = PresenterHolder.createController()

    /**
     * One router holder per tab key; if two tabs share a key, toMap keeps only the holder for the
     * last one.
     */
    private val ciceroneScreens: Map<String, PresenterHolder<AppRouter>> by lazy {
        asTabList.map { item -> item.screenKey to PresenterHolder.of(AppRouter()) }.toMap()
    }

    private val currentCicerone: PresenterHolder<AppRouter>
        get() {
            // Throws IllegalStateException when the selected item id matches no tab, for example
            // when it is read before onCreate has added the menu items.
            val selectedItemId = findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId
            val screenKey = asTabList.firstOrNull {
                it.itemId == selectedItemId
            }?.screenKey ?: throw IllegalStateException()
            return getCicerone(screenKey)
        }

    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(application) }
    /**
     * Registered in checkForAppUpdate and unregistered in finishUpdateFlow and onDestroy; on the
     * checked install status it shows an indefinite snackbar whose action completes the update.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        if (installState.installStatus() == 11) {
            Snackbar.make(findViewById<FrameLayout>(R.id.front_container), R.string.app_update_loaded, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(CommonR.string.state_update) { finishUpdateFlow() }
            }.show()
        }
    }

    override fun getContainer(): View = findViewById(R.id.front_bar)

    /** A tab's root screen asks for it when it comes into view, so the bar comes back with it. */
    override fun getRootView(): View = findViewById<View>(R.id.front_root).also { showBottomNavigation() }

    /**
     * Toggles the progress view only; the tab content stays where it is.
     */
    override fun setLoading(loading: Boolean) = findViewById<View>(R.id.front_progress).setVisibleOrGone(loading)

    override fun hideContent() = findViewById<View>(R.id.front_bar).setVisibleOrGone(false)

    // As onCreate decides: a single tab keeps the bar hidden.
    override fun showBottomNavigation() = findViewById<View>(R.id.front_bar).setVisibleOrGone(asTabList.size > 1)

    override fun onCreate(bundle: Bundle?) {
        setContentView(R.layout.front)

        // Without a city no tab root screens are started, and taps on the bar post no updates.
        val city = intent.getParcelableExtra<City>("CITY")
        val menuItems = asTabList.map { item ->
            findViewById<BottomNavigationView>(R.id.front_bar).menu.add(
                Menu.NONE,
                item.itemId,
                Menu.NONE,
                item.textId
            ).apply {
                setIcon(item.iconId)
            }
        }

        findViewById<BottomNavigationView>(R.id.front_bar).setOnNavigationItemSelectedListener { menuItem ->
            val selectedItemIndex = menuItems.indexOf(menuItem)
            val selectedTab = asTabList[selectedItemIndex]
            city?.let { tabCicerone.presenter.updateValue(selectedTab.screenKey, selectedTab.onClick(it, null)) }
            true
        }

        // With a single tab the bar is hidden here, and showBottomNavigation keeps it hidden.
        if (asTabList.size == 1) findViewById<BottomNavigationView>(R.id.front_bar).makeGone()

        super.onCreate(bundle)

        // Shows the fragment of the requested tab and hides the fragments of all other tabs
        tabCicerone.commandQueue.attach(object : CommandSink {
            override fun execute(command: Command) {
                // On an update, the fragment tagged with command.key is created as a new
                // FrontFragment if it does not exist yet; any other command type throws.
                when (command) {
                    is UpdateCommand -> {
                        val tabs = asTabList.map { item -> item.screenKey } + command.key
                        val fragments: List<Fragment> = tabs.mapNotNull {
                            supportFragmentManager.findFragmentByTag(it)
                        }
                        val tr = fragments.fold(supportFragmentManager.beginTransaction()) { tr, fragment ->
                            tr.hide(fragment)
                        }
                        val fragment = supportFragmentManager.findFragmentByTag(command.key)
                        when {
                            fragment != null -> tr.show(fragment)
                            else -> tr.add(
                                R.id.front_container,
                                FrontFragment(),
                                command.key
                            )
                        }
                        // Nothing goes on the back stack because back presses are handled by the
                        // tab's router. commitAllowingStateLoss avoids an exception if the commit
                        // comes after state has been saved.
                        tr.disallowAddToBackStack().commitAllowingStateLoss()
                    }
                    else -> throw UnsupportedOperationException()
                }

            }
        })

        // Keeps the raw requested screen name, while selectedScreen below is the resolved tab key.
        val allowedFromBundle = intent.getStringExtra("SELECTED_SCREEN")
        val selectedScreen = intent.getStringExtra("SELECTED_SCREEN")?.let { screenName ->
            if (screenName == "release_detailed") {
                when {
                    ciceroneScreens.containsKey("repertory") -> "repertory"
                    !ciceroneScreens.containsKey("featured") -> ciceroneScreens.entries.firstOrNull()?.key
                        ?: throw IllegalStateException("Cicerone has no screens")
                    else -> "featured"
                }
            } else {
                screenName
            }
        } ?: bundle?.let { outState ->
            outState.getInt(KEY_SELECTED_SCREEN_ID, asTabList.first().itemId).let { screenId ->
                asTabList.firstOrNull{ it.itemId == screenId }?.screenKey ?: throw IllegalStateException("Unknown screen id: $screenId")
            }
        } ?: asTabList.first().screenKey

        // Starts the root screen only for tabs whose fragment does not exist yet, so fragments
        // restored by the system are left as they are.
        ciceroneScreens.forEach { (key, cicerone) ->
            val allowedTab = asTabList.firstOrNull { it.screenKey == key } ?: throw IllegalStateException()
            if (supportFragmentManager.findFragmentByTag(allowedTab.screenKey) == null) {
                // Only the tab named by the launch extra gets the analytics info, and the extra is
                // removed so it is used only once.
                val screenInfo = if (allowedTab.screenKey == allowedFromBundle) analyticsScreenInfo.also { intent.removeExtra("analytics_screen_info") } else null
                city?.let { cicerone.presenter.startUpdate(key, allowedTab.onClick(it, screenInfo)) }
            }
        }

        when (allowedFromBundle) {
            "release_detailed" -> {
                val releaseId = intent.getStringExtra("release_id")
                val cityOfRelease = intent.getParcelableExtra<City>("CITY")
                val previousScreen = selectedScreen
                // Read after the loop above, so it is null if that loop already removed the extra.
                val previousAnalyticsInfo = analyticsScreenInfo
                if (releaseId != null && cityOfRelease != null) {
                    val originalCicerone = ciceroneScreens[selectedScreen]
                    // Maps the host tab key to the analytics screen. Unknown keys give null, and
                    // in that case the detail is not opened and no tab is selected here.
                    val screen = when (previousScreen) {
                        "ticket" -> ScreenEventTracker.Screen.MY_ORDERS
                        "repertory" -> ScreenEventTracker.Screen.REPERTORY
                        "featured" -> ScreenEventTracker.Screen.FEATURED
                        "art" -> ScreenEventTracker.Screen.ART
                        "menu" -> ScreenEventTracker.Screen.MENU
                        else -> null
                    }
                    if (screen != null) {
                        originalCicerone?.presenter?.navigateTo(
                            "release_detailed",
                            ReleaseDetailedFragment.newExternalInstance(
                                cityOfRelease.id,
                                releaseId,
                                false,
                                previousAnalyticsInfo ?: AnalyticsScreenInfo(screen)
                            )
                        )
                        selectTab(previousScreen)
                    }
                }
                // Removed so that a later onCreate with the same intent does not open the detail
                // again.
                intent.removeExtra("release_id")
            }
            else -> selectTab(selectedScreen)
        }

        // return@apply only leaves the apply block, so a colour that is already stored is kept and
        // the session logic below still runs.
        getSharedPreferences("default", Context.MODE_PRIVATE).apply {
            if (contains("COLOR_PRIMARY")) return@apply
            edit().putInt("COLOR_PRIMARY", this@FrontActivity.getAttrColor(R.attr.colorPrimary))
                    .apply()
        }.let {
            var count = it.getInt("SESSION_COUNT", 0)
            // The count is read before it is incremented. A first launch reads 0 and stores 1, so
            // the dialog appears on the calls that read 3, 10 and 20, which are the 4th, 11th and
            // 21st onCreate.
            when (count) {
                PREFS_VALUE_APP_RATED -> Unit
                3, 10, 20 -> {
                    val rateAppDialog = RateAppDialog().apply {
                        // Either rating writes the sentinel value, which stops both the counting
                        // and any further prompts.
                        onHighRatingListener = {
                            suppressRateDialog(it)
                            startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=${application.packageName}")))
                        }
                        onLowRatingListener = {
                            sendFeedback()
                            suppressRateDialog(it)
                        }
                    }
                    rateAppDialog.safeShow(supportFragmentManager, "rate_app")
                }
            }
            // The sentinel value is never incremented, so a rated state is kept.
            if (count != PREFS_VALUE_APP_RATED) {
                count += 1
                it.edit().putInt("SESSION_COUNT", count).apply()
            }
        }

        (intent.getSerializableExtra("ALERT") as? ArrayList<Alert>).apply {
            // The list may be null here; the overlay is shown only for a list that is not empty.
            val isNotEmptyAlertList = !isNullOrEmpty()
            findViewById<OverlayWarningView>(R.id.overlay_warning_alert).setVisibleOrGone(isNotEmptyAlertList)
            if(this != null && isNotEmptyAlertList) {
                findViewById<OverlayWarningView>(R.id.overlay_warning_alert).alerts = (this.map { alert ->
                    (application as? ConfigProvider)?.getConfig()?.trackScreen(ScreenEventTracker.Screen.ALERT)
                    OverlayWarningView.Alert(alert.title, alert.subtitle) })
            }
        }

        checkForAppUpdate()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code passed to startUpdateFlowForResult and, for the checked result
        // code, offers a retry that runs the update check again.
        if (REQUEST_CODE == requestCode && resultCode == 1) {
            Snackbar.make(findViewById<FrameLayout>(R.id.front_container), R.string.app_update_error, Snackbar.LENGTH_LONG).apply {
                setAction(R.string.state_repeat) { checkForAppUpdate() }
            }.show()
        }
    }

    private fun checkForAppUpdate() {
        // The listener is registered before the flow starts so that install state changes reach
        // it, but only when the availability check passes and a flexible update is allowed.
        appUpdateManager.appUpdateInfo?.addOnSuccessListener {
            val appNeedsUpdate = it.updateAvailability() == 2
            val updateAllowed = it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            if (appNeedsUpdate && updateAllowed) {
                appUpdateManager.registerListener(installStateListener)
                appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.FLEXIBLE, this, REQUEST_CODE)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        // Lets this activity use code and resources from installed split modules.
        com.google.android.play.core.splitcompat.SplitCompat.install(this)
    }

    private fun sendFeedback() {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("apps@feedback.example"))
            val version = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name), version))
        }
        // Started only when an app can handle the mail intent, which avoids an exception when no
        // mail app is installed.
        if (emailIntent.resolveActivity(packageManager) != null) startActivity(emailIntent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_SCREEN_ID, findViewById<BottomNavigationView>(R.id.front_bar).selectedItemId)

        // Clears the launch extra so that a recreated activity restores the saved tab instead of
        // the originally requested one.
        intent.removeExtra("SELECTED_SCREEN")
    }

    override fun onDestroy() {
        super.onDestroy()

        appUpdateManager.unregisterListener(installStateListener)
    }

    private fun finishUpdateFlow() {
        appUpdateManager.completeUpdate()
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun onBackPressed() {
        // Back is handed to the selected tab's router, and super is not called.
        router.exit()
    }

    /**
     * Throws NullPointerException for a key that has no tab.
     */
    fun getCicerone(t: String) = ciceroneScreens[t]!!

    fun selectTab(key: String) {
        val bottomBar = findViewById<BottomNavigationView>(R.id.front_bar)
        val bottomBarMenu = findViewById<BottomNavigationView>(R.id.front_bar).menu
        // The menu index is used as an index into asTabList, which relies on both having the same
        // order. An unknown key falls back to the first item, and setting selectedItemId fires the
        // selection listener, which posts the tab update.
        val selectedItem = (0 until bottomBarMenu.size()).firstOrNull {
            asTabList[it].screenKey == key
        } ?: 0
        bottomBarMenu.getItem(selectedItem).let {
            bottomBar.selectedItemId = it.itemId
        }
    }

    private companion object {
        private const val REQUEST_CODE = 1001
        /**
         * Sentinel value that real session counts, which start at 0 and only grow, never reach.
         */
        private const val PREFS_VALUE_APP_RATED = -1
        private const val KEY_SELECTED_SCREEN_ID = "SELECTED_SCREEN_ID"
        fun suppressRateDialog(sharedPreferences: SharedPreferences) {
            sharedPreferences.edit().putInt("SESSION_COUNT", PREFS_VALUE_APP_RATED).apply()
        }
    }

}
