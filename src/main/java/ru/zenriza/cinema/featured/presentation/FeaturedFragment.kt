/*
 * Shows the playbill screen for a date range and wires it to a Moxy presenter. onCreate reads the
 * view model, presenter model and analytics info from the arguments set by newInstance, then
 * injects dependencies through a Dagger component. onViewCreated sets up the toolbar for an
 * applied filter, a cinema, several cities or the default logo. The presenter then calls the
 * FeaturedView methods, each of which runs on the UI thread. showContent builds a calendar of
 * dates, fills the gaps with empty days, and binds it to a ViewPager adapter that creates one list
 * fragment per date and to the calendar tabs. Update notifications show one shared snackbar;
 * tapping its action pushes the new data into the list fragment for that date.
 */
package ru.zenriza.cinema.featured.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import ru.zenriza.cinema.calendar.CalendarItem
import ru.zenriza.cinema.calendar.CalendarPagerAdapter
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.city.CityStore
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.BottomNavigationHolder
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Marker
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenView
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.inflateTransition
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.setupToolbarWithTitle
import ru.zenriza.cinema.core.util.setupWithCenterLogo
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.featured.FeaturedNavigator
import ru.zenriza.cinema.featured.R
import ru.zenriza.cinema.featured.di.DaggerFeaturedComponent
import ru.zenriza.cinema.widget.CalendarTabsView
import ru.zenriza.cinema.widget.state.StateView
import ru.zenriza.cinema.core.R as CoreR
import ru.zenriza.cinema.error.presentation.view.R as ErrorR
import ru.zenriza.cinema.state.R as StateR
import ru.zenriza.cinema.styling.R as StylingR

/**
 * Open so that subclasses can override createFeaturedPagerAdapter and supply their own pager
 * adapter.
 */
@Keep
open class FeaturedFragment : MvpAppCompatFragment(),
    ResourcesProvider,
    ErrorView<FeaturedContentViewModel>,
    ErrorView2,
    FeaturedHost,
    FeaturedView {

    /**
     * Both models are read from the arguments before super.onCreate, because providePresenter
     * needs presenterModel when Moxy creates the presenter.
     */
    private lateinit var presenterModel: FeaturedPresenterModel
    private lateinit var viewModel: FeaturedViewModel

    /**
     * Created by Moxy through providePresenter; its own dependencies are injected afterwards in
     * onCreate.
     */
    @InjectPresenter
    lateinit var featuredPresenter: FeaturedPresenter

    @Inject
    lateinit var storage: CityStore

    /**
     * Not injected; it is taken from the hosting activity in onStart, so the back clicks in the
     * toolbar only work after the fragment has started.
     */
    lateinit var router: AppRouter

    /**
     * Holds the single snackbar that repeated update notifications reuse; its first callback sets
     * this back to null on any dismissal.
     */
    private var snackBar: Snackbar? = null

    /**
     * Cleared in onStop; after that, createFeaturedListFragment falls back to a FEATURED screen
     * info.
     */
    private var analyticsScreenInfo: AnalyticsScreenInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments must have been set by newInstance; otherwise the force-unwraps throw.
        val args = arguments!!
        viewModel = args.getParcelable<FeaturedViewModel>(VIEW_MODEL_KEY)!!
        presenterModel = args.getParcelable<FeaturedPresenterModel>(PRESENTER_MODEL_KEY)!!
        analyticsScreenInfo = args.getParcelable("analytics_screen_info")
        super.onCreate(savedInstanceState)
        val application = activity!!.application
        // The application must implement HasScreenComponent, or the cast throws. Injecting the
        // presenter here relies on Moxy having created it in super.onCreate.
        DaggerFeaturedComponent.builder()
            .screenComponent((application as HasScreenComponent).settings)
            .build().apply {
                inject(featuredPresenter)
                inject(this@FeaturedFragment)
            }

        allowEnterTransitionOverlap = false
        allowReturnTransitionOverlap = false

        exitTransition = inflateTransition(StylingR.transition.fade_out)
        reenterTransition = inflateTransition(StylingR.transition.fade_in)
    }

    override fun onStart() {
        super.onStart()
        // The hosting activity must implement Routable; a null activity or a missing router throws
        // here.
        router = (activity as Routable?)!!.router
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.featured, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setTransitionName(requireView().findViewById<AppBarLayout>(R.id.appbar), "toolbar")
        val toolbar = view.findView<Toolbar>(StylingR.id.toolbar)
        val citySelector = view.findView<View>(StylingR.id.city_selector)
        val toolbarLogo = view.findView<ImageView>(StylingR.id.toolbar_logo)

        // The branches run in priority order. Example: with an applied filter and a cinema both
        // set, only the filter branch runs, with its back-arrow title.
        storage
            .hasMultipleCities()
            .subscribe { hasSeveralCity ->
                val applied = viewModel.appliedFilter
                val cinema = viewModel.cinema
                // Hides the calendar tabs until showContent makes them visible again.
                fun showCalendarState() {
                    citySelector.makeGone()
                    toolbar.makeVisible()
                    requireView().findViewById<CalendarTabsView>(R.id.featured_recycler_calendar_tabs).makeGone()
                }
                when {
                    // This branch leaves the visibility of the toolbar and the calendar tabs as
                    // they are.
                    applied != null -> {
                        toolbarLogo.makeGone()
                        citySelector.makeGone()
                        toolbar.setupToolbarWithTitle(
                            title = applied.title(resources),
                            iconRes = StylingR.drawable.arrow_back,
                            iconClickListener = { router.back() }
                        )
                    }

                    cinema != null -> {
                        showCalendarState()
                        toolbarLogo.makeGone()
                        toolbar.setupToolbarWithTitle(
                            title = cinema.title,
                            iconRes = StylingR.drawable.arrow_back,
                            iconClickListener = { router.back() }
                        )
                    }

                    hasSeveralCity -> {
                        toolbar.makeGone()
                        citySelector.makeVisible()
                        requireView().findViewById<CalendarTabsView>(R.id.featured_recycler_calendar_tabs).makeGone()

                        val cityTitleText = citySelector.findView<TextView>(StylingR.id.city_selector_city_title)
                        val cityValueText = citySelector.findView<TextView>(StylingR.id.city_selector_city_value)
                        cityTitleText.text = contextStringFormat(CoreR.string.app_title, contextString(CoreR.string.app_name))
                        cityValueText.text = presenterModel.city.name
                        // Opens the seance screen only when the app component also implements
                        // FeaturedNavigator; otherwise the click does nothing.
                        citySelector.setOnClickListener {
                            ((activity?.application as CinemaApplication).appComponent as? FeaturedNavigator)
                                ?.openSeance(this@FeaturedFragment, presenterModel.city)
                        }
                    }

                    else -> {
                        showCalendarState()
                        toolbar.setupWithCenterLogo(
                            logoAttr = StylingR.attr.styling_toolbarLogo,
                            logoViewId = StylingR.id.toolbar_logo,
                            title = contextStringFormat(CoreR.string.app_title, contextString(CoreR.string.app_name)),
                        )
                    }
                }

                // The content state is shown once the toolbar is configured, whichever branch ran.
                requireView()
                    .findViewById<StateView>(R.id.state_container)
                    .showContent<View>()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The activity loader is shown only when no cinema was passed in, until the playbill shows its content, empty
        // state or error.
        super.onActivityCreated(savedInstanceState)
        (activity as? ScreenView)?.setLoading(viewModel.cinema == null)
        (activity as? BottomNavigationHolder)?.showBottomNavigation()
    }

    override fun notifyContent(content: FeaturedContentViewModel?) {
        runOnUiThread {
            featuredPresenter.updateContent(content)
        }
    }

    override fun showLoading() {
        runOnUiThread {
            requireView()
                .findViewById<StateView>(R.id.state_container)
                .showLoading()
        }
    }

    /**
     * Clears the activity loader, shows the content state and rebuilds the pager and calendar tabs
     * from the new content each time it is called.
     */
    override fun showContent(content: FeaturedContentViewModel) {
        runOnUiThread {
            (activity as? ScreenView)?.setLoading(false)
            requireView()
                .findViewById<StateView>(R.id.state_container)
                .showContent()

            with(requireView().findViewById<ViewPager>(R.id.featured_pager)) {
                // Keeps up to four pages on each side of the current page alive.
                offscreenPageLimit = 4

                val dates = content.dates
                val calendarItems = mutableListOf<CalendarItem>()
                // The list ends up with every date from the first to the last. Example: dates 1st
                // and 4th give 1st (filled), 2nd and 3rd (empty), then 4th (filled). An empty
                // dates list gives an empty calendar.
                for (i in dates.indices) {
                    val currentDate = dates[i]
                    val nextDate = if (i < dates.size - 1) dates[i + 1] else null

                    calendarItems.add(CalendarItem(currentDate, false))

                    if (nextDate != null) {
                        // Only gaps greater than one day are filled. Duplicate or descending dates
                        // give a difference of 0 or less, so no days are added between them.
                        val diff = ChronoUnit.DAYS.between(currentDate, nextDate)

                        // the days missing between two neighbouring dates are added as empty items
                        if (diff > 1) {
                            for (day in 1..diff - 1) {
                                calendarItems.add(CalendarItem(currentDate.plusDays(day), true))
                            }
                        }
                    }
                }
                val adapter = createFeaturedPagerAdapter(calendarItems, content.presenterModels.toMutableList())

                this@FeaturedFragment.requireView().findViewById<ViewPager>(R.id.featured_pager).apply {
                    this.adapter = adapter
                }

                val calendarTabsView = this@FeaturedFragment.requireView().findViewById<CalendarTabsView>(R.id.featured_recycler_calendar_tabs)
                calendarTabsView.makeVisible()

                // The date from the fragment's own view model is passed along with the pager and
                // the adapter.
                calendarTabsView.bindDates(
                    this@FeaturedFragment.requireView().findViewById<ViewPager>(R.id.featured_pager),
                    adapter,
                    viewModel.date
                )
            }
        }
    }

    /**
     * Shows the empty result through the error UI with the fallback handler; the update action
     * reloads the content from the presenter.
     */
    override fun showEmpty() {
        runOnUiThread {
            (activity as? ScreenView)?.setLoading(false)
            showErrorWithAction(FallbackErrorHandler, ErrorR.string.error_action_update) {
                featuredPresenter.loadContent()
            }
        }
    }

    override fun showError(error: Any?) {
        runOnUiThread {
            (activity as? ScreenView)?.setLoading(false)
            showErrorWithAction(error, ErrorR.string.error_action_update) {
                featuredPresenter.loadContent()
            }
        }
    }

    /**
     * Each call adds another callback to the same snackbar. When the action is tapped, every
     * pending date and view model pair is delivered to its list fragment.
     */
    override fun notifyContent(date: LocalDate, viewModel: FeaturedListContentViewModel?) {
        runOnUiThread {
            val snackBarCurrent = snackBar ?: Snackbar.make(
                view!!,
                StylingR.string.state_updates_are_available,
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                snackBar = this
                // The action listener is empty; tapping it dismisses the snackbar with
                // DISMISS_EVENT_ACTION, and the callback below does the work.
                setAction(StylingR.string.state_update) {}
                addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        snackBar = null
                    }
                })
            }
            snackBarCurrent.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    if (event == DISMISS_EVENT_ACTION) {
                        // The pager is looked up inside the parent of the snackbar's view; if it
                        // is not found there, nothing is updated.
                        val viewPager = transientBottomBar
                            .view
                            .parent
                            ?.let { it as? ViewGroup }
                            ?.findView<ViewPager>(R.id.featured_pager)
                        if (viewPager != null) {
                            val fragment =
                                (viewPager.adapter as FeaturedPagerAdapter).fragments[date] as? FeaturedListFragment
                            fragment?.featuredListPresenter?.updateContent(viewModel)
                        }
                    }
                }
            })
            // Show is skipped when the reused snackbar is already visible or queued.
            if (!snackBarCurrent.isShownOrQueued) {
                snackBarCurrent.show()
            }
        }
    }

    override fun notifyError(error: Any?) {
        runOnUiThread {
            // Delegates to the ErrorView default implementation, but on the UI thread.
            super<ErrorView>.notifyError(error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here also triggers the callback that clears the snackBar field.
        snackBar?.dismiss()
    }

    /**
     * Moxy calls this to create featuredPresenter, which is why presenterModel must be set before
     * super.onCreate.
     */
    @Suppress("unused")
    @ProvidePresenter
    fun providePresenter(): FeaturedPresenter = FeaturedPresenter(presenterModel, analyticsScreenInfo)

    override fun stateView(): StateView = requireView().findViewById(R.id.state_container)

    /**
     * Moves forward one page. It requires the adapter set in showContent, or the force-unwrap
     * throws.
     */
    override fun nextDay() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.featured_pager)
        viewPager.setCurrentItem(
            kotlin.math.min(
                viewPager.currentItem + 1,
                requireView().findViewById<ViewPager>(R.id.featured_pager).adapter!!.count
            )
        )
    }

    /**
     * Returns null when there is no activity or the application is not a CinemaApplication.
     */
    private fun actionListener(): Marker? = (activity?.application as? CinemaApplication)?.appComponent

    private fun featuredActionListener(): FeaturedNavigator? = actionListener() as? FeaturedNavigator

    companion object {
        private const val VIEW_MODEL_KEY = "viewModel"
        private const val PRESENTER_MODEL_KEY = "presenterModel"
        /**
         * analyticsScreenInfo may be null; the list fragments then get a default FEATURED screen
         * info.
         */
        fun newInstance(
            viewModel: FeaturedViewModel,
            presenterModel: FeaturedPresenterModel,
            analyticsScreenInfo: AnalyticsScreenInfo?
        ): Fragment {
            return FeaturedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(VIEW_MODEL_KEY, viewModel)
                    putParcelable(PRESENTER_MODEL_KEY, presenterModel)
                    putParcelable("analytics_screen_info", analyticsScreenInfo)
                }
            }
        }
    }

    protected open fun createFeaturedPagerAdapter(
        calendar: MutableList<CalendarItem>,
        presenterModels: MutableList<FeaturedListPresenterModel>,
    ): FeaturedPagerAdapter {
        return FeaturedPagerAdapter(calendar, presenterModels)
    }

    /**
     * Pages are child fragments of this fragment, and every page uses the cinema from the outer
     * fragment's view model.
     */
    protected inner class FeaturedPagerAdapter(
        calendar: MutableList<CalendarItem>,
        private val presenterModels: MutableList<FeaturedListPresenterModel>
    ) : CalendarPagerAdapter(childFragmentManager, calendar) {

        /**
         * Assumes that every page fragment is a FeaturedListFragment; any other type makes the
         * cast throw.
         */
        override fun dateOf(fragment: Fragment): LocalDate {
            return (fragment as FeaturedListFragment).viewModel.date
        }

        override fun createFragment(date: LocalDate): Fragment {
            // Gap days added in showContent have no presenter model, so their fragments are
            // created with a null presenter model.
            val presenter = presenterModels.find { it.date == date }

            return createFeaturedListFragment(
                presenter,
                FeaturedListViewModel(
                    date = date,
                    cinema = viewModel.cinema
                )
            )
        }
    }

    /**
     * viewModel must not be null; the force-unwrap throws otherwise.
     */
    fun createFeaturedListFragment(
        presenter: FeaturedListPresenterModel?,
        viewModel: FeaturedListViewModel?
    ): Fragment = FeaturedListFragment.newInstance(
        viewModel!!,
        presenter,
        analyticsScreenInfo ?: AnalyticsScreenInfo(ScreenEventTracker.Screen.FEATURED)
    )

    /**
     * Clears the analytics info and the presenter's pushData when the fragment stops, so pages
     * created after a restart get the default analytics info.
     */
    override fun onStop() {
        analyticsScreenInfo = null
        featuredPresenter.pushData = null
        super.onStop()
    }
}
