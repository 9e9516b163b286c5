/*
 * Shows a release's full cinema schedule as a list in a bottom sheet, with loading, empty and
 * error states handled by a StateView. Callers build it through create, which packs the presenter
 * model, links and analytics info into arguments. onCreate unpacks them and builds a Dagger
 * component that injects the Moxy-created presenter. The presenter then drives the content,
 * loading and error methods, and each of them runs on the UI thread. Tapping a seance, and any
 * activity result, is passed on to the application component when it implements
 * ReleaseCardNavigator.
 */
package ru.zenriza.cinema.release.card.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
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
import ru.zenriza.cinema.error.resources.AppResources
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.release.card.ReleaseCardNavigator
import ru.zenriza.cinema.release.card.ReleaseCardResources
import ru.zenriza.cinema.release.card.di.DaggerWholeScheduleComponent
import ru.zenriza.cinema.release.card.di.WholeScheduleModule
import ru.zenriza.cinema.shared.viewmodel.CinemaScheduleViewModel
import ru.zenriza.cinema.widget.CinemaScheduleView
import ru.zenriza.cinema.widget.state.StateView

class WholeScheduleFragment : BaseBottomSheetDialog(), ResourcesProvider, ErrorView2,
    WholeScheduleView {

    companion object {
        private const val ARG_PRESENTER_MODEL = "presenterModel"
        private const val ARG_RELEASE_PRESENTER_LINK = "releasePresenterLink"
        private const val ARG_RELEASE_VIEW_LINK = "releaseViewLink"
        private const val ARG_ANALYTICS = "analytics_screen_info"

        /**
         * Always build the fragment through this method, because onCreate throws if the presenter
         * model, the presenter link or the analytics info is missing; only the view link may be
         * absent.
         */
        fun create(
            presenterModel: WholeSchedulePresenterModel,
            releasePresenterLink: ReleasePresenterLink,
            releaseViewLink: ReleaseDetailedViewLink,
            analyticsScreenInfo: AnalyticsScreenInfo
        ): WholeScheduleFragment = WholeScheduleFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PRESENTER_MODEL, presenterModel)
                putParcelable(ARG_RELEASE_PRESENTER_LINK, releasePresenterLink)
                putParcelable(ARG_RELEASE_VIEW_LINK, releaseViewLink)
                putParcelable(ARG_ANALYTICS, analyticsScreenInfo)
            }
        }
    }

    lateinit var router: AppRouter

    lateinit var presenterModel: WholeSchedulePresenterModel
    lateinit var releasePresenterLink: ReleasePresenterLink
    /**
     * Nullable; when it is null, tapping a seance in the list does nothing.
     */
    var releaseViewLink: ReleaseDetailedViewLink? = null
    private lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    @InjectPresenter
    lateinit var presenter: WholeSchedulePresenter

    /**
     * The title is read lazily, so presenterModel is only touched on first access, which must come
     * after onCreate has assigned it.
     */
    private val presenterTitle by lazy { presenterModel.title }

    override val title get() = presenterTitle

    override val peekHeight get() = 3

    override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
        inflater.inflate(
            ReleaseCardResources.LayoutResources.whole_schedule,
            bottomSheetContainer,
            true
        )
    }

    override fun showContent(
        content: WholeScheduleViewModel
    ) = runOnUiThread {
        // Checked before showContent below, so a null here selects the first-delivery branch.
        val checkIsEmpty = getStateView().content == null

        getStateView().showContent()
        val listView = requireView().findViewById<RecyclerView>(
            ReleaseCardResources.IdResources.whole_schedule_list
        )

        // The adapter and separators are installed once; later content only refreshes the data
        if (checkIsEmpty) {
            listView.swapAdapter(ScheduleAdapter(content.cinemas), true)
            // The filter skips the separator for the last item.
            listView.addItemDecoration(SeparatorDecoration(listView.context!!, filter = { !it.isLast }))
        } else {
            listView.updateData(content.cinemas)
        }
    }

    override fun showLoading() = runOnUiThread {
        getStateView().showLoading()
    }

    override fun showEmpty() = runOnUiThread {
        // An empty result is shown as the fallback error, with the same retry action as a real
        // error.
        showError(FallbackErrorHandler)
    }

    override fun showError(errorData: Any?) = runOnUiThread {
        // The retry action asks the presenter to load the content again.
        showErrorWithAction(errorData,
            AppResources.StringResources.error_action_update
        ) { presenter.loadContent() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded only when the application component is a ReleaseCardNavigator;
        // otherwise it is ignored.
        obtainCardComponent()?.onActivityResult(activity!!, requestCode, resultCode, data)
    }

    override fun stateView(): StateView = getStateView()

    /**
     * Returns null when the application's appComponent does not implement ReleaseCardNavigator.
     */
    private fun obtainCardComponent(): ReleaseCardNavigator? =
        (activity?.application as CinemaApplication).appComponent as? ReleaseCardNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments!!
        presenterModel = args.getParcelable(ARG_PRESENTER_MODEL)!!
        releasePresenterLink = args.getParcelable(ARG_RELEASE_PRESENTER_LINK)!!
        releaseViewLink = args.getParcelable(ARG_RELEASE_VIEW_LINK)
        analyticsScreenInfo = args.getParcelable(ARG_ANALYTICS)!!

        // The application's settings serve as the core component for this screen's injection
        // graph.
        val settings = (activity!!.application as HasScreenComponent).settings

        // A new component is built for each onCreate from the freshly unpacked arguments, so these
        // fields must be assigned before the module is created.
        DaggerWholeScheduleComponent.builder()
            .setCoreComponent(settings)
            .setModule(WholeScheduleModule(releasePresenterLink, presenterModel, analyticsScreenInfo))
            .build()
            .inject(presenter)
    }

    override fun onStart() {
        super.onStart()
        // The router is taken again on every start from the hosting activity, which must implement
        // Routable.
        router = (activity as Routable?)!!.router
    }

    override fun onDestroyView() = super.onDestroyView()

    /**
     * Looked up on each call rather than cached; requireView throws if the view does not exist yet
     * or has been destroyed.
     */
    private fun getStateView() = requireView().findViewById<StateView>(
        ReleaseCardResources.IdResources.state_container
    )

    /**
     * The adapter is an inner class so that bind can reach the fragment's releaseViewLink,
     * analyticsScreenInfo and obtainCardComponent.
     */
    inner class ScheduleAdapter(
        list: List<CinemaScheduleViewModel>
    ) : ModelListAdapter<ScheduleAdapter.ScheduleViewHolder, CinemaScheduleViewModel>(
        list,
        ReleaseCardResources.LayoutResources.common_schedule_item
    ) {

        inner class ScheduleViewHolder(val scheduleView: CinemaScheduleView) :
            RecyclerView.ViewHolder(scheduleView)

        // The root of common_schedule_item must be a CinemaScheduleView, or this cast throws.
        override fun createViewHolder(view: View): ScheduleViewHolder =
            ScheduleViewHolder(view as CinemaScheduleView)

        override fun bind(holder: ScheduleViewHolder, value: CinemaScheduleViewModel) {
            /**
             * The seance callback opens the schedule for the tapped seance, passing the release's
             * mixed model and the analytics info; it does nothing without a view link or a
             * navigator component.
             */
            holder.scheduleView.bindSchedule(value) { seance ->
                releaseViewLink?.let { link ->
                    obtainCardComponent()?.openSchedule(
                        this@WholeScheduleFragment, link.releaseMixedModel, seance, analyticsScreenInfo
                    )
                }
            }
        }

    }

}
