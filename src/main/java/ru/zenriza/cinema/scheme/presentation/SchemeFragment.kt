/*
 * Shows the hall plan for one seance and turns seat taps into SchemePresenter calls. onCreate
 * reads the seance state from the arguments and injects the fragment and the presenter. After
 * that, the presenter drives the screen through the SchemeView callbacks, which hand off to the
 * top-level helpers below (drawSeats, showPopups, showPriceAndPlaces and others) or to the helper
 * classes. Each seat check box carries its seat id as a tag, so later updates can find a seat's
 * view. The companion exposes private state and listeners to the helpers. Leaving the screen goes
 * through the router, either forward to the goods, bar or confirmation step, or back.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import ru.zenriza.cinema.PhotoNavigator
import ru.zenriza.cinema.core.di.RouterHolder
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.error.view.ErrorView2
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.findViewsByPredicate
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.runOnUiThread
import ru.zenriza.cinema.payment.HallInfoConfiguration
import ru.zenriza.cinema.payment.InstantPaymentChecker
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.payment.model.entity.Seat
import ru.zenriza.cinema.payment.pipeline.di.HasPipelineComponent
import ru.zenriza.cinema.payment.pipeline.presentation.ReleaseSeanceState
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import ru.zenriza.cinema.payment.pipeline.presentation.continueScreen
import ru.zenriza.cinema.payment.presentation.PaymentCallback
import ru.zenriza.cinema.scheme.di.SchemeDaggerComponent
import ru.zenriza.cinema.scheme.presentation.seance.NearestSeanceViewModel
import ru.zenriza.cinema.scheme.presentation.seance.SeanceAdapter
import ru.zenriza.cinema.scheme.presentation.seat.TicketTypeCallback
import ru.zenriza.cinema.scheme.presentation.ticketlist.TicketListAdapter
import ru.zenriza.cinema.store.common.presentation.TicketDiscountViewModel
import ru.zenriza.cinema.widget.state.StateView

/**
 * The seat choice on the hall plan. Its pieces (popups, seat updaters, ticket list, seance picker,
 * summary) live beside it and call the members below.
 */
class SchemeFragment : MvpAppCompatFragment(), SchemeView, ErrorView2, TicketTypeCallback {

    /**
     * Moxy assigns this during super.onCreate, so nothing may read it before that call.
     */
    @InjectPresenter
    lateinit var schemePresenter: SchemePresenter

    lateinit var router: AppRouter
    lateinit var configuration: InstantPaymentChecker
    lateinit var userInfoManager: AccountStorage
    lateinit var dynamicAppInfo: CinemaSettings

    /**
     * Read from the "presenter_link" argument in onCreate; it is the only argument that must be
     * present.
     */
    lateinit var presenterLink: SeanceState
    /**
     * Nullable. When it is missing, refreshToolbar leaves the title null and showPriceAndPlaces
     * hides the place count.
     */
    var viewLink: ReleaseSeanceState? = null
    var analyticsScreenInfo: AnalyticsScreenInfo? = null

    /**
     * A plain field that is not saved in the bundle, so a recreated fragment starts with false
     * again. Being private, the top-level helpers read and set it only through isInited and
     * markInited.
     */
    private var inited = false
    /**
     * Built on first use and kept for the fragment's lifetime, so the same adapter is attached
     * again when the view is recreated.
     */
    private val seancesAdapter by lazy { SeancePickerAdapterProvider(this).invoke() }
    /**
     * Also lazy. The ticket list reaches it through ticketsAdapterOf and ticketsPresenterOf.
     */
    private val ticketsAdapter by lazy { TicketListFactory(this).invoke() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws NullPointerException when presenter_link is absent or was stored as null.
        presenterLink = requireArguments().getParcelable("presenter_link")!!
        viewLink = requireArguments().getParcelable("view_link")
        analyticsScreenInfo = requireArguments().getParcelable("analytics_screen_info")
        // Both casts throw ClassCastException unless the host activity implements Routable and
        // HasPipelineComponent.
        val injector = SchemeDaggerComponent.builder()
            .coreComponent(RouterHolder((activity as Routable).router))
            .paymentComponent((activity as HasPipelineComponent).component)
            .build()
        injector.bindFragment(this)
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate, because Moxy assigns schemePresenter there. Reading the
        // lateinit any earlier would throw UninitializedPropertyAccessException.
        injector.bindPresenter(schemePresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.scheme, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new list view gets the one lazy adapter, so seance items survive view recreation.
        view.findViewById<RecyclerView>(R.id.scheme_seances_list).adapter = seancesAdapter
        refreshToolbar(this)
    }

    override fun stateView(): StateView = requireView().findViewById(R.id.state_container)

    override fun showLoading() {
        requireView().findViewById<StateView>(R.id.state_container).showLoading<View>()
    }

    override fun showError(error: Any?) = ShowErrorDialogAction(this, error).invoke()

    override fun showEmpty() = ShowErrorAction(this).invoke()

    override fun showContent(content: SchemeContentViewModel) = runOnUiThread { SchemeFragmentShowContent(this, content).invoke() }

    /**
     * Both seat callbacks need the seats to be drawn already: findSeatCheckBox throws
     * NoSuchElementException when no view matches.
     */
    override fun seatChecked(seat: SeatViewModel) = SeatStateUpdater(this, true, seat).invoke(findSeatCheckBox(this, seat), false)

    override fun seatUnchecked(seat: SeatViewModel) = SeatStateUpdater(this, false, seat).invoke(findSeatCheckBox(this, seat), false)

    override fun updateTicketList(seats: List<SeatViewModel>) {
        // Group seats are merged with their children before being mapped to rows.
        // notifyDataSetChanged then rebinds every row, since no diff is computed.
        ticketsAdapter.items = MergeWithChildrenLambda(seats).map(TicketListItemMapper)
        ticketsAdapter.notifyDataSetChanged()
    }

    override fun seatsLimitReached(seat: SeatViewModel, availableSeats: Int?) =
        SeatCheckBoxResetter(SeatCheckBoxFinder2(requireView(), this, availableSeats, seat), SeatResetAction(this, availableSeats, seat)).invoke()

    override fun groupSeatChecked(seat: SeatViewModel) = GroupPopupInitializer(this).invoke()

    /**
     * Any change in cart state hides the ticket-limit message that showTicketLimit may have shown.
     */
    override fun cartCompletionStateUpdated(valid: Boolean, count: Int, isOffline: Boolean) =
        SummaryUpdater(this, count, valid).invoke().also { requireView().findViewById<View>(R.id.scheme_limit_message).setVisibleOrGone(false) }

    override fun priceUpdated(newOldPrice: Long, oldPrice: Long?, newPrice: Long?) {
        // The presenter passes the full price, the discounted price and the discount amount.
        requireView().findViewById<TextView>(R.id.common_payment_summary_price).text =
            CurrencyFormatter.formatPrice(oldPrice ?: newOldPrice)
    }

    override fun continueConfirmed(seats: List<Seat>, goodsAvailable: Boolean, shouldChooseGoodsPlace: Boolean) {
        // goods takes priority over bar. (true, true) gives "goods", (false, true) gives "bar" and
        // (false, false) gives "confirm". The same key names both the route and the screen built
        // by continueScreen.
        val screen = if (goodsAvailable) "goods" else if (shouldChooseGoodsPlace) "bar" else "confirm"
        router.navigateTo(screen, continueScreen(this, screen, ContinuePaymentData(seats, goodsAvailable, shouldChooseGoodsPlace)))
    }

    override fun onTypeSelected(typeId: String?, seatViewModel: SeatViewModel?) {
        // The type is stored before selectSeat so that the presenter sees it. A null seat makes
        // both lines do nothing.
        seatViewModel?.selectedTicketTypeId = typeId
        seatViewModel?.let { schemePresenter.selectSeat(it) }
    }

    /**
     * Closing the type picker without a choice leaves the seat as it was.
     */
    override fun onDismissed(seatViewModel: SeatViewModel?) = Unit

    companion object {

        /**
         * The keys must stay the same as those read in onCreate. presenterLink is nullable here,
         * but onCreate requires it.
         */
        fun newInstance(viewLink: ReleaseSeanceState?, presenterLink: SeanceState?, info: AnalyticsScreenInfo?) =
            SchemeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("view_link", viewLink)
                    putParcelable("presenter_link", presenterLink)
                    putParcelable("analytics_screen_info", info)
                }
            }

        /**
         * Searches the whole view tree and takes the first view the matcher accepts. drawSeats
         * sets each seat view's tag to its seatId.
         */
        fun findSeatCheckBox(scheme: SchemeFragment, seat: SeatViewModel): CheckBox =
            scheme.requireView().findViewsByPredicate(SeatTagMatcher(seat)).first() as CheckBox

        /**
         * Animates the seat up to 120%. restoreSeatLayout animates it back to 100%, and revealView
         * resets the scale at once with no animation.
         */
        fun scaleSeatView(view: View) = view.animate().scaleX(1.2f).scaleY(1.2f).start()

        fun revealView(view: View) {
            view.scaleX = 1f
            view.scaleY = 1f
        }

        fun restoreSeatLayout(view: View) = view.animate().scaleX(1f).scaleY(1f).start()

        /**
         * Used for a root seat only: checking selects it in the presenter and unchecking deselects
         * it. Group children get rootSeatToggleListenerOf instead.
         */
        fun seatSelectionListenerOf(scheme: SchemeFragment, seat: SeatViewModel) =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                if (isChecked) scheme.schemePresenter.selectSeat(seat) else scheme.schemePresenter.deselectSeat(seat)
            }

        fun rootSeatToggleListenerOf(scheme: SchemeFragment, seat: SeatViewModel) = SeatCheckListener(scheme, seat)

        /**
         * Top-level functions cannot see the private flag, so these two companion members read and
         * set it for them.
         */
        fun isInited(scheme: SchemeFragment) = scheme.inited

        fun markInited(scheme: SchemeFragment) {
            scheme.inited = true
        }

        fun showTicketLimit(scheme: SchemeFragment, limit: Int) {
            scheme.requireView().findViewById<TextView>(R.id.scheme_limit_message).apply {
                // limit is used twice: once to choose the plural form and once as the format
                // argument.
                text = scheme.resources.getQuantityString(R.plurals.scheme_ticket_limit, limit, limit)
                setVisibleOrGone(true)
            }
        }

        fun showCapacityLimit(scheme: SchemeFragment) {
            // Takes the count from the presenter's seatsLimit rather than from a parameter, unlike
            // showPopups.
            scheme.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area)
                .showPopups(CapacityPopupFactory(scheme, scheme.schemePresenter.seatsLimit).invoke())
        }

        fun seancesAdapterOf(scheme: SchemeFragment): SeanceAdapter = scheme.seancesAdapter

        internal fun ticketsAdapterOf(scheme: SchemeFragment): TicketListAdapter = scheme.ticketsAdapter
    }
}

internal fun refreshToolbar(fragment: SchemeFragment) {
    // The subtitle joins the non-null cinema and hall title with ", ". ("X", null) gives "X", and
    // both null give an empty subtitle.
    val seance = fragment.viewLink?.seanceViewModel
    fragment.requireView().findViewById<Toolbar>(R.id.scheme_toolbar).apply {
        title = fragment.viewLink?.releaseViewModel?.title
        subtitle = listOfNotNull(seance?.cinema, seance?.hallTitle).joinToString()
    }
}

internal fun showPriceAndPlaces(
    fragment: SchemeFragment,
    priceAreas: List<PriceAreaModel>,
    viewLink: ReleaseSeanceState?,
    availablePlaceCount: Int?
) {
    // Cleared first so that repeated calls replace the price chips instead of adding to them.
    fragment.requireView().findViewById<FlexboxLayout>(R.id.scheme_price_container).removeAllViews()
    priceAreas.forEach {
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read,
        // which stops the remaining areas from being added.
        PriceAreaAdder(fragment).invoke(AppCompatTextView(fragment.requireContext()),
            CurrencyFormatter.formatPrice(it.price), android.graphics.Color.parseColor(it.color))
    }
    // Only visibility is set here. The count view is shown only when both the count and viewLink
    // are present.
    fragment.requireView().findViewById<TextView>(R.id.scheme_available_place_count)
        .setVisibleOrGone(availablePlaceCount != null && viewLink != null)
}

internal fun showSeances(fragment: SchemeFragment, seances: List<NearestSeanceViewModel>) {
    SchemeFragment.seancesAdapterOf(fragment).items = seances
    // An empty seance list hides the picker instead of showing an empty row.
    fragment.requireView().findViewById<RecyclerView>(R.id.scheme_seances_list).setVisibleOrGone(seances.isNotEmpty())
}

internal fun showHallPhoto(fragment: SchemeFragment, hallId: String, hallTitle: String?) {
    // The cast assumes the Application implements HasScreenComponent. A missing "halls_photos"
    // entry gives null, and parsing is skipped.
    val json = (fragment.requireActivity().application as HasScreenComponent).settings.config.getString("halls_photos")
    // Malformed JSON makes Gson throw. Otherwise the first photo whose id equals hallId is used.
    val photo = json?.let { Gson().fromJson(it, HallInfoConfiguration::class.java) }
        ?.hallsPhotos?.firstOrNull { it.id == hallId }
    fragment.requireView().findViewById<View>(R.id.scheme_hall_photo).apply {
        setVisibleOrGone(photo != null)
        // With no photo the listener is set to null, which clears any listener left from an
        // earlier hall.
        setOnClickListener(photo?.let { HallPhotoClickListener(fragment, it, hallTitle.orEmpty()) })
    }
}

internal fun showTicketDiscount(fragment: SchemeFragment, discount: TicketDiscountViewModel?) {
    fragment.requireView().findViewById<TextView>(R.id.scheme_discount).apply {
        // A null discount hides the view and also sets its text to null.
        setVisibleOrGone(discount != null)
        text = discount?.let {
            // The when is an expression covering all three types. Absolute and constant amounts go
            // through the currency formatter as Long, while the percent amount goes into the
            // string raw.
            when (it.discountType) {
                TicketDiscountViewModel.DiscountType.AbsoluteDiscount ->
                    fragment.getString(R.string.scheme_discount_absolute, CurrencyFormatter.formatPrice(it.amount.toLong()))
                TicketDiscountViewModel.DiscountType.PercentDiscount -> fragment.getString(R.string.scheme_discount_percent, it.amount)
                TicketDiscountViewModel.DiscountType.ConstantPrice ->
                    fragment.getString(R.string.scheme_discount_constant, CurrencyFormatter.formatPrice(it.amount.toLong()))
            }
        }
    }
}

/**
 * Places one check box per seat (group seats included) on the hall table, a cell per hall unit.
 */
internal fun drawSeats(fragment: SchemeFragment, seats: List<SeatViewModel>) {
    val table = fragment.requireView().findViewById<AbsoluteLayout>(R.id.scheme_table)
    table.removeAllViews()
    // Each hall unit takes a 28 dp cell and each seat a 24 dp square, leaving a 4 dp gap. At
    // density 2 the cell is 56 px, so a seat at x = 3, y = 2 sits at left 168, top 112 and is 48
    // px wide.
    val cell = fragment.dpToPx(28)
    val size = fragment.dpToPx(24)
    // SeatListMapper runs first. Each root is added, then its additionalSeats, each as a separate
    // view.
    seats.map(SeatListMapper).forEach { root ->
        (listOf(root) + root.additionalSeats).forEach { seat ->
            table.addView(SeatView(fragment.requireContext()).apply {
                tag = seat.seatId
                // The first match wins: a seat not sold online gets that type even if it is also
                // for handicapped or distance-occupied.
                seatType = when {
                    !seat.allowedToSaleOnline -> SeatView.SeatType.NoOnlineSalesSeatType
                    seat.isForHandicapped -> SeatView.SeatType.HandicappedSeatType
                    seat.isSocialDistanceOccupied -> SeatView.SeatType.SocialDistanceOccupiedSeatType
                    else -> SeatView.SeatType.RegularSeatType
                }
                // With the check mark removed, the state-list background is the only seat graphic.
                buttonDrawable = null
                background = seatBackground(fragment)
                // Uses the root's flags, so every seat in a group is enabled or disabled together,
                // even though seatType reads each seat's own flags.
                isEnabled = root.available && root.allowedToSaleOnline
                // Only the root calls the presenter directly. A child's toggle goes through the
                // SeatCheckListener built for its root.
                setOnCheckedChangeListener(
                    if (seat === root) SchemeFragment.seatSelectionListenerOf(fragment, root)
                    else SchemeFragment.rootSeatToggleListenerOf(fragment, root)
                )
            }, AbsoluteLayout.LayoutParams(size, size, (seat.x * cell).toInt(), (seat.y * cell).toInt()))
        }
    }
}

/**
 * A StateListDrawable picks the first entry whose states all match, so the order sets priority.
 * Disabled beats checked, checked beats the two seat-type states, and the empty set last is the
 * unchecked fallback. The custom attrs match only if the seat view reports them in its drawable
 * state.
 */
private fun seatBackground(fragment: SchemeFragment) = StateListDrawable().apply {
    val drawable = ResourceDrawableLambda(fragment)
    addState(intArrayOf(-android.R.attr.state_enabled), drawable(R.drawable.scheme_seat_disabled))
    addState(intArrayOf(android.R.attr.state_checked), drawable(R.drawable.scheme_seat_checked))
    addState(intArrayOf(R.attr.seat_type_for_handicapped), drawable(R.drawable.scheme_seat_handicapped))
    addState(intArrayOf(R.attr.seat_type_social_distance_occupied), drawable(R.drawable.scheme_seat_social_distance_occupied))
    addState(intArrayOf(), drawable(R.drawable.scheme_seat_unchecked))
}

internal fun showPopups(
    fragment: SchemeFragment,
    showGlasses: Boolean,
    showSubs: Boolean,
    showAdult: Boolean,
    showNight: Boolean,
    availablePlaceCount: Int?
) {
    // Cleared first so a new call replaces earlier popups instead of stacking them.
    clearPopupsOf(fragment)
    // Every factory is created, but each is invoked only when its flag holds, and listOfNotNull
    // drops the rest. Popups are passed in the order written: glasses, subs, adult, night,
    // capacity.
    val popups = listOfNotNull(
        GlassesPopupFactory(fragment).takeIf { showGlasses }?.invoke(),
        SubsPopupFactory(fragment).takeIf { showSubs }?.invoke(),
        AdultPopupFactory(fragment).takeIf { showAdult }?.invoke(),
        NightSeancePopupFactory(fragment).takeIf { showNight }?.invoke(),
        CapacityPopupFactory(fragment, availablePlaceCount).takeIf { availablePlaceCount != null }?.invoke()
    )
    fragment.requireView().findViewById<PopupAreaView>(R.id.scheme_popup_area).showPopups(*popups.toTypedArray())
}

internal fun ticketsPresenterOf(fragment: SchemeFragment): TicketListAdapter = SchemeFragment.ticketsAdapterOf(fragment)

internal fun RecyclerView.addTicketDecorationOf(fragment: SchemeFragment) {
    // Adds the divider only when the list has no decoration of any kind, so repeated calls do not
    // stack dividers.
    if (itemDecorationCount == 0) {
        addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(fragment.requireContext(), RecyclerView.VERTICAL))
    }
}

internal fun clearPopupsOf(fragment: SchemeFragment) {
    // Uses view? rather than requireView, so it does nothing instead of throwing when the view is
    // gone.
    fragment.view?.findViewById<PopupAreaView>(R.id.scheme_popup_area)?.removeAllViews()
}

internal fun goBack(fragment: SchemeFragment) = fragment.router.exit()

internal fun getPaymentPresenterOf(fragment: SchemeFragment): PaymentCallback? = PhotoNavigator()
