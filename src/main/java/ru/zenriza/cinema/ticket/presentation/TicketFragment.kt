/*
 * Shows the user's tickets for a city as a RecyclerView inside a StateView, with loading, empty
 * and error states. The fragment reads its arguments, runs the Moxy presenter setup and then
 * injects both the presenter and itself from a Dagger component. The presenter calls the view
 * methods, each wrapped in runOnUiThread. The first showContent call sets up the list, and later
 * calls diff the new items against the adapter's old ones. Between onStart and onStop, a broadcast
 * receiver asks the presenter to reload, and the detailed dialog's listener callback does the
 * same.
 */
package ru.zenriza.cinema.ticket.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LayoutAnimationController
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.BottomNavigationHolder
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.navigation.ScreenTransitionAnimation
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.core.util.updateDataWithDiff
import ru.zenriza.cinema.core.util.vibrateOnScroll
import ru.zenriza.cinema.error.codes.FallbackErrorHandler
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.error.view.ErrorView
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.ticket.R
import ru.zenriza.cinema.ticket.TicketNavigator
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedFragment
import ru.zenriza.cinema.ticket.di.DaggerTicketComponent
import ru.zenriza.cinema.ticket.di.TicketModule
import ru.zenriza.cinema.widget.state.StateView
import ru.zenriza.cinema.error.presentation.ui.R as ErrorR

@Keep
class TicketFragment : MvpAppCompatFragment(), ResourcesProvider, ErrorView<List<TicketContentViewModel>>, ErrorView2,
    DetailedFragment.Listener, TicketContentListView {

  companion object {
    private const val VIEW_MODEL_KEY = "viewModel"
    private const val PRESENTER_MODEL_KEY = "presenterModel"

    private const val DIALOG_DETAILED_TAG = "detailed"

    /**
     * Packs a PresenceFlag and the city wrapped in TicketCity under the keys that onCreate reads;
     * analyticsScreenInfo may be null.
     */
    fun newInstance(city: City, analyticsScreenInfo: AnalyticsScreenInfo?) = TicketFragment().apply {
      arguments = Bundle().apply {
        putParcelable(VIEW_MODEL_KEY, PresenceFlag())
        putParcelable(PRESENTER_MODEL_KEY, TicketCity(city))
        putParcelable("analytics_screen_info", analyticsScreenInfo)
      }
    }
  }

  /**
   * Uses view!!, so it can only be called while the fragment's view exists.
   */
  override fun stateView(): StateView =
      view!!.findViewById(R.id.state_container)

  private var analyticsScreenInfo: AnalyticsScreenInfo? = null
  protected var presenterModel: TicketCity? = null
  protected var viewModel: PresenceFlag? = null

  lateinit var appInfo: CinemaSettings
  lateinit var userInfoManager: AccountStorage
  lateinit var picasso: Picasso

  lateinit var router: AppRouter

  @InjectPresenter lateinit var ticketPresenter: TicketPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    val args = this.arguments!!

    viewModel = args.getParcelable(VIEW_MODEL_KEY)
    presenterModel = args.getParcelable(PRESENTER_MODEL_KEY)
    analyticsScreenInfo = args.getParcelable("analytics_screen_info")

    // Throws IllegalStateException before any presenter setup if either parcelable is missing from
    // the arguments.
    check(viewModel != null && presenterModel != null) {
      "You must provide both viewModel and presenterModel to start fragment"
    }

    // Must run before injectPresenter, because Moxy's onCreate is what creates ticketPresenter for
    // the @InjectPresenter field.
    super.onCreate(savedInstanceState)

    // The application must implement HasScreenComponent, or the cast throws ClassCastException.
    val application = activity!!.application
    val daggerTicketComponent = DaggerTicketComponent.builder()
        .ticketModule(TicketModule(presenterModel!!, analyticsScreenInfo))
        .coreComponent((application as HasScreenComponent).settings)
        .build()

    daggerTicketComponent.injectPresenter(ticketPresenter)
    daggerTicketComponent.injectFragment(this)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.ticket, container, false)

  override fun onTicketUpdate() {
    ticketPresenter.reloadContent()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    (activity as BottomNavigationHolder).showBottomNavigation()
  }

  override fun onStart() {
    super.onStart()

    // Fetched again on every start, so the activity must implement Routable; a null activity fails
    // on the !! check.
    router = (activity as Routable?)!!.router

    // Paired with the unregister in onStop, so broadcasts trigger reloads only while the fragment
    // is started; RECEIVER_NOT_EXPORTED ignores broadcasts from other apps.
    activity!!.registerReceiver(ticketUpdatesReceiver, IntentFilter("ru.zenriza.cinema.TICKET_UPDATE"), Context.RECEIVER_NOT_EXPORTED)
  }

  override fun onStop() {
    super.onStop()
    analyticsScreenInfo = null
    ticketPresenter.pushNotification = null

    activity!!.unregisterReceiver(ticketUpdatesReceiver)
  }

  override fun showLoading(): Unit = runOnUiThread {
    view!!.findViewById<StateView>(R.id.state_container).showLoading<View>()
  }

  override fun showContent(content: List<TicketContentViewModel>): Unit = runOnUiThread {
    // The StateView has no content before the first showContent, so this flag decides whether the
    // list still needs setupContentView.
    val isAdapterSet = view!!.findViewById<StateView>(R.id.state_container).content != null

    showContent(view!!.findViewById<StateView>(R.id.state_container).showContent(), content, isAdapterSet)
  }

  private fun showContent(view: View, content: List<TicketContentViewModel>, isAdapterSet: Boolean) {
    if (!isAdapterSet) {
      setupContentView(view, content)
    }

    val contentList = view.findView<RecyclerView>(R.id.ticket_content_list)

    // The old items are captured before replacement so that updateDataWithDiff can compare the old
    // list with the new one.
    val adapter = contentList.adapter as TicketContentAdapter
    val oldTicket = adapter.items
    adapter.items = content

    contentList.updateDataWithDiff(content, oldTicket)
    // Both lists must be non-empty, because last() throws on an empty list. On the first call the
    // adapter was built with the same content, so the last items match and no scroll happens. A
    // new last item scrolls back to position 0.
    if (content.last() != oldTicket.last()) {
      contentList.post { contentList.smoothScrollToPosition(0) }
    }

    // Switches the StateView to content when the list is hidden, for example after loading or an
    // error.
    if (contentList.visibility != View.VISIBLE) {
      this.view!!.findViewById<StateView>(R.id.state_container).showContent<View>()
    }
  }

  private fun setupContentView(view: View, content: List<TicketContentViewModel>) {
    val contentList = view.findView<RecyclerView>(R.id.ticket_content_list)
    (contentList.layoutManager as LinearLayoutManager).reverseLayout = true

    androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(contentList)

    val spacing = ItemSpacingDecoration(
        AlwaysTruePredicate,
        { info, rect ->
          rect.left = if (info.isLast) dpToPx(64) else dpToPx(8)
          rect.right = if (info.isFirst) dpToPx(64) else dpToPx(8)
        }
    )

    contentList.addItemDecoration(spacing)

    // Skips the entry animation when the presenter is restoring state, so restored content appears
    // without replaying it.
    if (!ticketPresenter.isInRestoreState(this)) {
      contentList.layoutAnimation = LayoutAnimationController(ScreenTransitionAnimation(), 0.5f)
    }

    // The adapter starts with the same content that showContent then assigns again, so the first
    // diff compares identical lists.
    contentList.adapter = TicketContentAdapter(
        list = content,
        context = contentList.context!!,
        picasso = picasso,
        onItemClick = { ticket ->
          DetailedFragment.newInstance(ticket.detailedViewModel, ticket.detailedPresenterModel)
              .safeShow(childFragmentManager, DIALOG_DETAILED_TAG)
        }
    )

    contentList.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()

    contentList.vibrateOnScroll()
  }

  override fun showEmpty(): Unit = runOnUiThread {
    // Shows the empty state through the error UI. The action picks a screen and opens it through
    // TicketNavigator; if the application or its component fails either safe cast, the click does
    // nothing.
    showError(
        FallbackErrorHandler,
        actionTitleResId = ChooseSeanceTitleProvider,
        onActionClick = { _, _ ->
          // Opens the featured screen when the app has one, otherwise the repertory
          val screen = if (appInfo.getScreen("featured") != null) "featured" else "repertory"
          val navigator = (activity?.application as? CinemaApplication)?.appComponent as? TicketNavigator
          navigator?.openTicket(activity!!, screen)
        },
        errorContentMap = EmptyErrorContentMap
    )
  }

  override fun showError(error: Any?): Unit = runOnUiThread {
    // The retry action calls loadContent, not reloadContent as the broadcast and dialog callbacks
    // do.
    showErrorWithAction(error, ErrorR.string.error_action_update) { ticketPresenter.loadContent() }
  }

  override fun notifyContent(content: List<TicketContentViewModel>?): Unit = runOnUiThread {
    // Passes the content, which may be null, to the presenter instead of rendering it directly.
    ticketPresenter.updateContent(content)
  }

  override fun notifyError(error: Any?): Unit = runOnUiThread {
    // Explicitly selects ErrorView's default implementation among the fragment's supertypes.
    super<ErrorView>.notifyError(error)
  }

  /**
   * Reloads on any matching broadcast and ignores the intent's extras.
   */
  private val ticketUpdatesReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      ticketPresenter.reloadContent()
    }
  }
}
