/*
 * Shows a release's schedule as a calendar: a toolbar, a ViewPager of per-day fragments, and date
 * tabs bound to that pager. onCreate reads its view model, links and analytics info from the
 * arguments packed by create(). Moxy then makes the presenter, and a Dagger component built on the
 * app's core component injects it. Each page is a DayScheduleFragment for one day's presenter
 * model, and the adapter maps a page back to its date through that fragment's link.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.calendar.CalendarItem
import ru.zenriza.cinema.calendar.CalendarPagerAdapter
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.setupToolbarWithTitle
import ru.zenriza.cinema.release.card.ReleaseCardResources.IdResources
import ru.zenriza.cinema.release.card.ReleaseCardResources.LayoutResources
import ru.zenriza.cinema.release.card.di.DaggerCalendarScheduleComponent
import ru.zenriza.cinema.ui.ResourceIds
import ru.zenriza.cinema.widget.CalendarTabsView

class CalendarScheduleFragment : MvpAppCompatFragment(), ResourcesProvider, CalendarScheduleView {

    /**
     * Holds the title, the days shown, the initial date and one presenter model per day.
     */
    lateinit var viewModel: CalendarScheduleViewModel
    lateinit var releasePresenterLink: ReleasePresenterLink

    lateinit var releaseViewLink: ReleaseDetailedViewLink

    @InjectPresenter
    lateinit var presenter: CalendarSchedulePresenter

    /**
     * Set in onStart, so it is valid only from then on; the toolbar back click reads it at click
     * time.
     */
    lateinit var router: AppRouter

    /**
     * Internal so the presenter binder can read it when it creates the presenter.
     */
    internal lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read before super.onCreate because Moxy creates the presenter there, and
        // its binder needs analyticsScreenInfo already set.
        arguments!!.apply {
            viewModel = getParcelable(EXTRA_VIEW_MODEL)!!
            releasePresenterLink = getParcelable(EXTRA_RELEASE_PRESENTER_LINK)!!
            releaseViewLink = getParcelable(EXTRA_RELEASE_VIEW_LINK)!!
            analyticsScreenInfo = getParcelable(EXTRA_ANALYTICS_SCREEN_INFO)!!
        }
        super.onCreate(savedInstanceState)

        // The application must implement HasScreenComponent, or this cast throws.
        val coreComponent = (activity!!.application as HasScreenComponent).settings

        val component = DaggerCalendarScheduleComponent.builder()
            .setCoreComponent(coreComponent)
            .build()
        // Injection must come after super.onCreate, since the presenter only exists from then on.
        component.inject(presenter)
    }

    override fun onStart() {
        super.onStart()
        // The hosting activity must implement Routable; a null activity fails the !! check.
        router = (activity as Routable?)!!.router
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutResources.calendar_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(IdResources.toolbar)!!.let {
            it.setupToolbarWithTitle(
                title = viewModel.title,
                iconRes = ResourceIds.DrawableIds.arrow_back
            ) { router.back() }
        }

        view.findViewById<ViewPager>(IdResources.calendar_schedule_pager)!!.apply {
            // Keeps two pages on each side of the current one alive, so nearby days are not
            // rebuilt while swiping.
            offscreenPageLimit = 2
        }

        // Each day becomes a CalendarItem with false as its flag; presenterModels needs a model
        // for every day, because createFragment looks one up by date.
        val pagerAdapter = DayPagerAdapter(viewModel.days.map { CalendarItem(it, false) }, viewModel.presenterModels)

        view.findViewById<ViewPager>(IdResources.calendar_schedule_pager)!!.apply {
            adapter = pagerAdapter
        }

        view.findViewById<CalendarTabsView>(IdResources.calendar_schedule_tabs)!!.apply {
            bindDates(
                view.findViewById(IdResources.calendar_schedule_pager),
                pagerAdapter,
                viewModel.initialDate
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses childFragmentManager, so the day pages belong to this fragment.
     */
    private inner class DayPagerAdapter(
        days: List<CalendarItem>,
        private val presenterModels: List<DaySchedulePresenterModel>
    ) : CalendarPagerAdapter(childFragmentManager, days) {

        override fun createFragment(date: LocalDate): Fragment {
            // If no model's day equals the page date, !! throws.
            val model = presenterModels.firstOrNull { it.day == date }!!
            // Each page pairs the shared release link with its own day's model; dateOf reads the
            // date back from that pairing.
            return DayScheduleFragment.newInstance(
                ReleaseScheduleLink(releasePresenterLink, model),
                DayScheduleViewLink(releaseViewLink),
                analyticsScreenInfo
            )
        }

        override fun dateOf(fragment: Fragment): LocalDate {
            // This handles only pages made by createFragment; any other fragment type throws
            // ClassCastException.
            return (fragment as DayScheduleFragment).presenterLink.presenterModel.day
        }
    }

    companion object {
        private const val EXTRA_VIEW_MODEL = "viewModel"
        private const val EXTRA_RELEASE_PRESENTER_LINK = "releasePresenterLink"
        private const val EXTRA_RELEASE_VIEW_LINK = "releaseViewLink"
        private const val EXTRA_ANALYTICS_SCREEN_INFO = "analytics_screen_info"

        /**
         * Use this instead of the constructor, because onCreate fails its !! check on any of the
         * four arguments that is missing.
         */
        fun create(
            viewModel: CalendarScheduleViewModel,
            releasePresenterLink: ReleasePresenterLink,
            releaseViewLink: ReleaseDetailedViewLink,
            analyticsScreenInfo: AnalyticsScreenInfo
        ): CalendarScheduleFragment = CalendarScheduleFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_VIEW_MODEL, viewModel)
                putParcelable(EXTRA_RELEASE_PRESENTER_LINK, releasePresenterLink)
                putParcelable(EXTRA_RELEASE_VIEW_LINK, releaseViewLink)
                putParcelable(EXTRA_ANALYTICS_SCREEN_INFO, analyticsScreenInfo)
            }
        }
    }
}
