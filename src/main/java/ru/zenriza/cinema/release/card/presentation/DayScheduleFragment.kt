/*
 * Shows one day's list of cinema schedules in a state container that switches between loading,
 * content and error, as DaySchedulePresenter directs. newInstance packs the presenter link, view
 * link and analytics info into the arguments. onCreate reads them back and injects the presenter
 * through DayScheduleComponentImpl, and onStart takes the router from the activity. Tapping a
 * schedule row asks the application's ReleaseCardNavigator to open that schedule, and activity
 * results go to the same navigator.
 */
package ru.zenriza.cinema.release.card.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.day_schedule.*
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.updateData
import ru.zenriza.cinema.decoration.SeparatorDecoration
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.release.card.R
import ru.zenriza.cinema.release.card.ReleaseCardNavigator
import ru.zenriza.cinema.release.card.di.DayScheduleComponentImpl
import ru.zenriza.cinema.release.card.di.DayScheduleModule
import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel
import ru.zenriza.cinema.widget.CinemaScheduleView
import ru.zenriza.cinema.widget.state.StateView
import ru.zenriza.cinema.error.view.common.R as ErrorR

class DayScheduleFragment :
    MvpAppCompatFragment(), ResourcesProvider, ErrorView2, DayScheduleView {

    @InjectPresenter
    lateinit var presenter: DaySchedulePresenter

    /**
     * These three fields are restored from the arguments in onCreate, and reading any of them
     * before that throws.
     */
    lateinit var viewLink: DayScheduleViewLink
    lateinit var presenterLink: ReleaseScheduleLink
    lateinit var screenComponent: AppRouter
    lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    /**
     * Binds each CinemaScheduleViewModel to a row inflated from common_schedule_item. It is an
     * inner class so that row taps can reach the fragment's view link and analytics info.
     */
    private inner class ScheduleAdapter(
        list: List<CinemaScheduleViewModel>
    ) : ModelListAdapter<ScheduleAdapter.ScheduleViewHolder, CinemaScheduleViewModel>(
        list, R.layout.common_schedule_item
    ) {

        inner class ScheduleViewHolder(
            val cinemaScheduleView: CinemaScheduleView
        ) : RecyclerView.ViewHolder(cinemaScheduleView)

        /**
         * The root of the item layout must be a CinemaScheduleView, or this cast throws.
         */
        override fun createViewHolder(view: View): ScheduleViewHolder =
            ScheduleViewHolder(view as CinemaScheduleView)

        override fun bind(holder: ScheduleViewHolder, value: CinemaScheduleViewModel) =
            holder.cinemaScheduleView.bindSchedule(value) {
                /**
                 * The tapped schedule arrives as it; when the application component is not a
                 * ReleaseCardNavigator, the tap does nothing.
                 */
                getCardRouter()?.openSchedule(
                    this@DayScheduleFragment,
                    viewLink.releaseViewLink.releaseMixedModel,
                    it, analyticsScreenInfo
                )
            }
    }

    override fun showContent(content: DayScheduleViewModel) {
        runOnUiThread {
            // The adapter and decoration are set up only when content is shown for the first time
            if (state_container.content == null) {
                state_container.showContent()
                val dayScheduleList = day_schedule_list
                // Passing true removes and recycles the views that belonged to the previous
                // adapter.
                dayScheduleList.swapAdapter(
                    ScheduleAdapter(content.cinemas),
                    true
                )
                // The decoration is added only on the first show; adding it on every call would
                // stack separators. The filter excludes items whose isLast is true.
                dayScheduleList.addItemDecoration(
                    SeparatorDecoration(
                        dayScheduleList.context!!,
                        filter = { !it.isLast }
                    )
                )
            } else {
                state_container.showContent()
                // Later content reuses the existing adapter through updateData instead of
                // replacing it.
                day_schedule_list.updateData(
                    content.cinemas
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must have been set by newInstance; a missing bundle or key throws
        // NullPointerException.
        arguments!!.let {
            presenterLink = it.getParcelable("presenterLink")!!
            viewLink = it.getParcelable("viewLink")!!
            analyticsScreenInfo = it.getParcelable("analytics_screen_info")!!
        }
        // The activity's application must implement HasScreenComponent, or the cast throws.
        val applicationComponent = (activity!!.application as HasScreenComponent).settings

        // Moxy assigns the @InjectPresenter field during super.onCreate, so this injection has to
        // follow that call.
        DayScheduleComponentImpl
            .builder()
            .setCoreComponent(applicationComponent)
            .setModule(DayScheduleModule(presenterLink))
            .build()
            .inject(presenter)
    }

    override fun onStart() {
        super.onStart()
        // The hosting activity must implement Routable; a null activity fails the non-null
        // assertion.
        screenComponent = (activity as Routable?)!!.router
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.day_schedule, container, false)

    override fun showLoading() {
        runOnUiThread {
            state_container.showLoading()
        }
    }

    override fun showEmpty() {
        runOnUiThread {
            // An empty result is shown as the fallback error and offers the same reload action as
            // any other error.
            showError(FallbackErrorHandler)
        }
    }

    override fun showError(errorModel: Any?) {
        runOnUiThread {
            // The update action retries by calling presenter.loadContent.
            showErrorWithAction(errorModel, ErrorR.string.error_action_update) {
                presenter.loadContent()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the navigator when one is present; a detached fragment
        // throws at activity!!.
        getCardRouter()?.onActivityResult(activity!!, requestCode, resultCode, data)
    }

    override fun stateView(): StateView = state_container

    /**
     * This returns null when the application's appComponent is not a ReleaseCardNavigator, but the
     * application itself must be a CinemaApplication.
     */
    private fun getCardRouter(): ReleaseCardNavigator? =
        (activity?.application as CinemaApplication).appComponent as? ReleaseCardNavigator

    companion object {
        /**
         * These argument keys must match the ones onCreate reads.
         */
        fun newInstance(
            presenterLink: ReleaseScheduleLink,
            viewLink: DayScheduleViewLink,
            analyticsScreenInfo: AnalyticsScreenInfo
        ): DayScheduleFragment = DayScheduleFragment().apply {
            arguments = Bundle().apply {
                putParcelable("presenterLink", presenterLink)
                putParcelable("viewLink", viewLink)
                putParcelable("analytics_screen_info", analyticsScreenInfo)
            }
        }
    }
}
