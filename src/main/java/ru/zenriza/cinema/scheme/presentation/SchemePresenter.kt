/*
 * Drives the seat-selection screen. source() loads the hall scheme for the current seance and
 * rebuilds the goods store and the discount function from it. It also merges grouped seats into
 * one root seat with offset children and emits a SchemeContentViewModel. The view then calls
 * selectSeat and deselectSeat, which keep the private seats map and the ticket entries in
 * cartManager in step and push price, ticket list and cart state back to the view. seatsLimit is
 * set on each load and caps how many tickets a selection may reach. Injected fields must be filled
 * before the first view attaches, because onFirstViewAttach and attachView already use analytics,
 * discountProcessor and cartManager.
 */
package ru.zenriza.cinema.scheme.presentation

import javax.inject.Inject
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import moxy.InjectViewState
import org.threeten.bp.LocalTime
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.confirm.model.PredictService
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.model.AccountStorage
import ru.zenriza.cinema.core.model.CinemaSettings
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.payment.InstantPaymentChecker
import ru.zenriza.cinema.payment.model.entity.Seat
import ru.zenriza.cinema.payment.pipeline.presentation.ReleaseSeanceState
import ru.zenriza.cinema.payment.pipeline.presentation.SeanceState
import ru.zenriza.cinema.scheme.model.SchemeService
import ru.zenriza.cinema.scheme.model.entity.Discount
import ru.zenriza.cinema.scheme.model.entity.HallPoint
import ru.zenriza.cinema.scheme.model.entity.HallSeat
import ru.zenriza.cinema.scheme.model.entity.PriceArea
import ru.zenriza.cinema.scheme.model.entity.Scheme
import ru.zenriza.cinema.scheme.presentation.seance.NearestSeanceViewModel
import ru.zenriza.cinema.shared.viewmodel.SeanceViewModel
import ru.zenriza.cinema.store.common.assembly.CartItem
import ru.zenriza.cinema.store.common.assembly.CartState
import ru.zenriza.cinema.store.common.assembly.DiscountCalculator
import ru.zenriza.cinema.store.common.assembly.ItemCounter
import ru.zenriza.cinema.store.common.presentation.TicketDiscountViewModel
import rx.Observable

@InjectViewState
class SchemePresenter
constructor(
  val presenterLink: SeanceState,
  private val presentation: ReleaseSeanceState?,
  private val analyticsScreenInfo: AnalyticsScreenInfo?
) : ContentPresenter<SchemeContentViewModel, SchemeView>(),
    ThrowableHandler {

  @Inject
  lateinit var schemeService: SchemeService

  @Inject
  lateinit var analytics: ScreenEventTracker

  @Inject
  lateinit var goodsStore: CartState

  @Inject
  lateinit var cartManager: ItemCounter

  @Inject
  lateinit var errorHandler: ErrorHandler
  // Hands the injected error handler to ThrowableHandler as its classifier, so it works only after
  // injection.
  override fun getClassifier() = errorHandler

  @Inject
  lateinit var discountProcessor: DiscountCalculator

  @Inject
  lateinit var configuration: InstantPaymentChecker

  @Inject
  lateinit var settings: CinemaSettings

  @Inject
  lateinit var predictService: PredictService

  @Inject
  lateinit var session: AccountStorage

  // Overrides the seance id from presenterLink when set; source() reads it on each load and also
  // uses it to flag the current seance among the nearest seances.
  var seanceId: String? = null

  // Hall seat limit from the last loaded scheme: null means no hall limit, so selection falls back
  // to the cap of 5, and 0 makes every seat unavailable.
  var seatsLimit: Int? = null

  override fun attachView(view: SchemeView) {
    super.attachView(view)

    // Recomputes prices from the cart on every attach, so a re-created view shows totals for seats
    // already in the cart.
    updateDiscountView()

  }

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    // Records the screen only for the listed entry points; REPERTORY also passes the repertory
    // group and banner id, and any other or null origin is not tracked.
    when (analyticsScreenInfo?.startedFromScreen) {
      Screen.FEATURED -> analytics.trackScreenFull(Screen.SCHEME, Screen.FEATURED)
      Screen.ART -> analytics.trackScreenFull(Screen.SCHEME, Screen.ART)
      Screen.REPERTORY -> analytics.trackScreenFull(
          Screen.SCHEME, Screen.REPERTORY, analyticsScreenInfo!!.startedFromRepertoryGroup, analyticsScreenInfo.bannerId
      )
      Screen.PUSH_RELEASE -> analytics.trackScreenFull(Screen.SCHEME, Screen.PUSH_RELEASE)
      Screen.PUSH_PREMIERES -> analytics.trackScreenFull(Screen.SCHEME, Screen.PUSH_PREMIERES)
      Screen.PUSH_CUSTOM -> analytics.trackScreenFull(Screen.SCHEME, Screen.PUSH_CUSTOM)
      Screen.DEEPLINK_RELEASE -> analytics.trackScreenFull(Screen.SCHEME, Screen.DEEPLINK_RELEASE)
      Screen.DEEPLINK_WIDGET_RELEASE -> analytics.trackScreenFull(Screen.SCHEME, Screen.DEEPLINK_WIDGET_RELEASE)
      Screen.DEEPLINK_SEANCE -> analytics.trackScreenFull(Screen.SCHEME, Screen.DEEPLINK_SEANCE)
      else -> Unit
    }

  }

  // Selected seats by seat id, including the children of group seats; cleared on each scheme load
  // and by clearSeats, and mirrored by ticket items in cartManager.
  private val seats = mutableMapOf<String, SeatViewModel>()

  // Handles a tap on a seat; a group seat adds itself plus every additional seat with a different
  // id as one unit, and the whole unit is rejected if it would exceed the cap.
  fun selectSeat(value: SeatViewModel) {
    val contains = seats.containsKey(value.seatId)
    val selectedCount = countTickets()
    val otherSeats = value.additionalSeats.filter { it.seatId != value.seatId }
    val selectMany = otherSeats + value
    // True only when a hall limit of 5 or less is set; it decides whether the limit-reached call
    // gets the fixed cap 5 or null.
    val limitTickets = seatsLimit?.takeIf { it <= 5 } != null
    // Effective cap: seatsLimit 3 gives 3, 8 gives 5, and null gives 5.
    val maxTicketLimit = min(seatsLimit ?: Int.MAX_VALUE, 5)
    when {
      // A seat already in the map is counted once more in cartManager and stored again, without
      // the cap check, using the price of its chosen ticket type.
      contains -> {
        // Falls back to the seat's base price when no ticket type matches selectedTicketTypeId.
        val price = value.ticketTypes.firstOrNull { it.id == value.selectedTicketTypeId }?.price ?: value.price

        cartManager.increment(
            CartItem.TicketItem(
                id = value.seatId,
                price = price,
                ticketTypeId = value.selectedTicketTypeId,
                ticketTypeTitle = value.ticketTypes.firstOrNull { it.id == value.selectedTicketTypeId }?.title
            )
        )
        seats += value.seatId to value
        updateDiscountView()
        updateCartState()
      }
      // Example: with a cap of 3, two tickets already in the cart and a two-seat group tapped, 2 +
      // 2 = 4 > 3, so the seat is unchecked again and nothing is added.
      selectedCount + selectMany.size > maxTicketLimit -> {
        viewState.seatUnchecked(value)
        // Passes 5 when there is no hall limit or it exceeds 5, and null when the hall limit is
        // the binding one.
        viewState.seatsLimitReached(value, 5.takeUnless { limitTickets })
      }
      else -> {
        selectMany.forEach {
          val price = it.ticketTypes.firstOrNull { ticket -> ticket.id == it.selectedTicketTypeId }?.price ?: it.price

          cartManager.increment(
              CartItem.TicketItem(
                  it.seatId,
                  price,
                  it.selectedTicketTypeId,
                  it.ticketTypes.firstOrNull { ticket -> ticket.id == it.selectedTicketTypeId }?.title
              )
          )
        }

        // Children are stored under their own ids, so deselectSeat can remove them by the same
        // keys.
        seats += selectMany.map { it.seatId to it }
        viewState.seatChecked(value)
        // The group is marked only when no additional seat shares the tapped seat's id, that is,
        // when nothing was filtered out above.
        if (value.additionalSeats.isNotEmpty() && otherSeats.size == value.additionalSeats.size) {
          viewState.groupSeatChecked(value)
        }
        updateDiscountView()
        updateCartState()
      }
    }
    // Runs after every branch, including the rejected one, so the view's list always matches the
    // map.
    viewState.updateTicketList(seats.values.toList())
  }

  // Undoes a selection for the seat and all its additional seats; cart items use each seat's base
  // price and the parent's ticket type, and every key is removed from the map.
  fun deselectSeat(value: SeatViewModel) {
    cartManager.decrement(
        CartItem.TicketItem(
            value.seatId, value.price,
            value.selectedTicketTypeId,
            value.ticketTypes.firstOrNull { it.id == value.selectedTicketTypeId }?.title
        )
    )
    value.additionalSeats.forEach {
      cartManager.decrement(
          CartItem.TicketItem(
              it.seatId, it.price,
              value.selectedTicketTypeId,
              value.ticketTypes.firstOrNull { ticket -> ticket.id == value.selectedTicketTypeId }?.title
          )
      )
    }

    // Collects the parent and child ids into a map, so duplicate ids collapse before removal.
    listOf(value).plus(value.additionalSeats)
        .map { it.seatId to it }
        .toMap()
        .forEach { (key, _) -> seats -= key }

    viewState.seatUnchecked(value)
    viewState.updateTicketList(seats.values.toList())
    updateDiscountView()
    // Cart state is refreshed last, after both the map and the cart have shrunk.
    updateCartState()
  }

  // Loads the scheme for seanceId, or for the link's seance id when that is unset; each emission
  // resets the selection and, as a side effect of the mapping, rewrites goodsStore and the
  // discount function.
  override fun source(): Observable<SchemeContentViewModel> {
    return schemeService.getScheme(
        seanceId ?: presenterLink.seancePresenterModel.id,
        true,
        true,
        true,
        true
    )
        .map { scheme ->

          seats.clear()

          // Must be set before the mapper is built, because allowSeats comes from it: null or a
          // positive limit allows seats, and 0 or a negative limit blocks them all.
          seatsLimit = scheme.seance?.hall?.seatsLimit

          val viewMapper = SchemePresenter.SeatViewMapper(
              scheme = scheme,
              allowSeats = seatsLimit?.let { it > 0 } != false
          )

          // Only goods flagged specific reach the store; a missing combo list becomes empty, and
          // the store info is reset.
          goodsStore.goods = scheme.goods.filter { it.specific }

          goodsStore.barItems = scheme.bar.items

          goodsStore.combos = scheme.bar.comboSets ?: emptyList()

          goodsStore.storeInfo = CartState.StoreInfo()

          // Without a scheme discount the discount function is cleared; otherwise the correction
          // becomes a step applied to items, and a missing minimum is treated as 0.
          discountProcessor.discountFunction = scheme.discount?.let {
            val minValue = it.minValue?.toLong() ?: 0L
            val step = it.correction
                .run { DiscountCalculator.DiscountStep(valueType, value, operator) }

            return@let DiscountCalculator.ItemDiscountMapper(step, minValue)
          }

          // View-side discount description; null when the scheme has no discount or its operator
          // and type pair is not recognised.
          val viewDiscount = scheme.discount?.let(DiscountViewMapper)

          // Seats without a group id pass through unchanged; each grouped set collapses into one
          // root seat that holds the rest as relative offsets.
          val seatsResult = scheme.seats
              .groupBy { it.groupId }
              .flatMap { (groupId, seats) ->
                if (groupId == null) { // Места не составные, воспринимаем как "одноместные группы"
                  seats
                } else {
                  // Group centroid; for two seats at x 0 and x 2, both at y 0, it is (1, 0).
                  val midAmount = seats.size

                  val midX = seats.sumOf { seat -> seat.x.toDouble() } / midAmount
                  val midY = seats.sumOf { seat -> seat.y.toDouble() } / midAmount

                  // Sorts by distance to the centroid; sortedWith is stable, so equal distances
                  // keep list order, and in the example above the seat listed first becomes the
                  // root.
                  val sortedSeats = seats.sortedWith(
                      DistanceComparator(
                          x = midX,
                          y = midY
                      )
                  )

                  // the seat closest to the group's centre carries the others as offsets
                  val setResult = if (midAmount > 1) {
                    val rootSeat = sortedSeats.first()
                    val additionalSeats = sortedSeats.drop(1)
                    // Offsets are relative to the root, so a neighbour at x 2 beside a root at x 0
                    // gets dx 2; each place keeps its own id and price.
                    val placesMap = additionalSeats.map {
                      HallPoint(
                          it.x - rootSeat.x,
                          it.y - rootSeat.y,
                          it.place,
                          it.id,
                          it.price
                      )
                    }

                    listOf(
                        rootSeat.copy(
                            groupId = null,
                            additionalPlaces = placesMap
                        )
                    )
                  } else {
                    // A one-seat group becomes an ordinary seat with its group id cleared.
                    sortedSeats.map {
                      with(it) {
                        copy(
                            groupId = null
                        )
                      }
                    }
                  }

                  setResult
                }
              }

          val (release, seance, cinema) = Triple(
              first = scheme.release,
              second = scheme.seance,
              third = scheme.cinema
          )

          // Header state is built only when release, seance and cinema are all present; a missing
          // hall gives an empty hall id.
          val presentationState: ReleaseSeanceState? =
              if (release != null && seance != null && cinema != null) {
                val seanceDateTime = seance.startDateTime2DateTime()
                ReleaseSeanceState(
                    releaseViewModel = release.toViewModel(),
                    seanceViewModel = SeanceViewModel(
                        cinemaId = cinema.id,
                        startTime = seanceDateTime,
                        minPrice = seance.price.min,
                        maxPrice = seance.price.max,
                        hallId = seance.hall?.id ?: "",
                        hallTitle = seance.hall?.title,
                        cinema = cinema.title,
                        format = seance.formats.joinToString(),
                        isVip = seance.hall?.isVip
                    )
                )
              } else {
                null
              }

          // When the scheme has no seance, the start time comes from the constructor's
          // presentation, which must then be non-null.
          val seanceStartTime = (seance?.startDateTime2DateTime() ?: presentation!!.seanceViewModel.startTime)
              .toLocalTime()

          val seatViewModels = seatsResult
              .map(viewMapper)

          // The shown price is the minimum divided by 100, and a min that differs from the max
          // marks the seance as having several prices; start strings must parse with the ISO
          // offset formatter.
          val seances = scheme.nearestSeances.map {
            return@map NearestSeanceViewModel(
                seanceId = it.id,
                isCurrentSeance = it.id == (seanceId ?: presenterLink.seancePresenterModel.id),
                seanceTime = LocalTime.parse(
                    it.startDateTime,
                    DateTimeFormatters.isoOffsetDateTime
                ),
                price = it.price.min / 100,
                hasDifferentPrices = it.price.min != it.price.max
            )
          }

          // The price legend is ordered by ascending price.
          val priceAreas = scheme.priceAreas
              .sortedWith(PriceAreaComparator)
              .map {
                PriceAreaModel(
                    color = it.color,
                    price = it.price
                )
              }

          // The filter that follows drops results with no seats, so a scheme without seats emits
          // nothing.
          return@map SchemeContentViewModel(
              schemeViewLink = presentationState,
              seats = seatViewModels,
              nearestSeances = seances,
              priceAreas = priceAreas,
              ticketDiscount = viewDiscount,
              showGlassesPopup = scheme.is3d,
              showSubsPopup = scheme.withSubtitles,
              showIsAdultPopup = scheme.isAdult,
              showNightPopup = seanceStartTime.isNightSeance(),
              hallId = seance?.hall?.id,
              hallTitle = seance?.hall?.title,
              availablePlaceCount = seatsLimit
          )
        }
        .filter { it.seats.isNotEmpty() }
  }

  // Empties the local selection and reloads the content; cartManager is not changed here.
  fun clearSeats() {
    seats.clear()
    reloadContent()
  }

  // Turns each ticket entry in the cart into a Seat of id and ticket type, one per entry whatever
  // its count.
  fun getCartSeats() = cartManager.filter { it is CartItem.TicketItem }
          .map { it.first as CartItem.TicketItem }
          .map { Seat(it.id, it.ticketTypeId) }

  // Sums the counts of the ticket entries, so a seat incremented twice counts as two tickets.
  private fun countTickets(): Int = cartManager
      .filter { it is CartItem.TicketItem }
      .sumOf { it.second }

  fun updateCartState() {
    val count = countTickets()
    val paySystem = configuration.isInstantPaymentOnScheme()
    // The first flag tells the view whether any ticket is selected.
    viewState.cartCompletionStateUpdated(count > 0, count, paySystem)
  }

  private fun updateDiscountView() {
    // Passes every cart entry, tickets and goods alike; the discounted price and amount are null
    // when the result has no altered price.
    val discount = discountProcessor
        .calculate(cartManager.filter { true })

    viewState.priceUpdated(discount.originalPrice, discount.alteredPrice?.priceAfter, discount.alteredPrice?.discountAmount)
  }

  private object DistanceFunction {

    fun distance(
        x1: Double,
        y1: Double,
        x2: Double,
        y2: Double
    ): Double = sqrt((x2 - x1).pow(2) + (y2 - y1).pow(2))
  }

  // Orders seats by straight-line distance to the fixed point (x, y), nearest first.
  private class DistanceComparator(
    private val x: Double,
    private val y: Double
  ) : Comparator<HallSeat> {

    override fun compare(
        a: HallSeat,
        b: HallSeat
    ): Int {
      val distA = DistanceFunction.distance(a.x.toDouble(), a.y.toDouble(), x, y)
      val distB = DistanceFunction.distance(b.x.toDouble(), b.y.toDouble(), x, y)

      return compareValues(distA, distB)
    }
  }

  private class SeatViewMapper(
    private val scheme: Scheme,
    private val allowSeats: Boolean
  ) : (HallSeat) -> SeatViewModel {
    override fun invoke(seat: HallSeat): SeatViewModel {
      // Ticket types come from the seat's price area and are empty when no area matches.
      val tickets = scheme.priceAreas
          .firstOrNull { it.id == seat.priceAreaId }
          ?.ticketTypes
          .orEmpty()


      // Each additional place is mapped recursively from a copy of the parent moved by its offset,
      // taking its own id and price (the parent id and 0 when absent). It is then marked as a
      // child of the parent and given its own place number. Availability needs both the seat's
      // flag and allowSeats, and a blocked hall also shows its seats as social-distance occupied.
      return SeatViewModel(
          id = seat.id,
          x = seat.x.toFloat(),
          y = seat.y.toFloat(),
          row = seat.row,
          place = seat.place,
          ticketTypes = tickets,
          available = seat.available && allowSeats,
          allowedToSaleOnline = seat.allowedToSaleOnline,
          additionalSeats = seat.additionalPlaces
              .map { (dx, dy, place, seatId, price) ->
                invoke(
                    seat.copy(
                        id = seatId ?: seat.id,
                        price = price ?: 0L,
                        x = seat.x + dx,
                        y = seat.y + dy,
                        additionalPlaces = emptyList()
                    )
                ).copy(
                    place = place,
                    isChild = true,
                    parentId = seat.id
                )
              },
          color = seat.color,
          price = seat.price,
          isForHandicapped = seat.isForHandicapped,
          isSocialDistanceOccupied = seat.isSocialDistanceOccupied || !allowSeats
      )
    }
  }

  // Sorts price areas by price, lowest first.
  private object PriceAreaComparator : Comparator<PriceArea> {
    override fun compare(
        o1: PriceArea,
        o2: PriceArea
    ): Int = when {
      o1.price > o2.price -> 1
      o1.price < o2.price -> -1
      else                -> 0
    }
  }

  companion object {

    /**
     * True from 00:00 inclusive up to 06:00 exclusive: 05:59 counts as night, while 06:00 and
     * 23:59 do not.
     */
    private fun LocalTime.isNightSeance() = let {
      val start = LocalTime.of(0, 0)
      val finish = LocalTime.of(6, 0)

      when {
        it.isAfter(start) && it.isBefore(finish) || it == start -> true
        else                                                    -> false
      }
    }
  }

  private object DiscountViewMapper : (Discount) -> TicketDiscountViewModel? {

    override fun invoke(discount: Discount): TicketDiscountViewModel? {
      // Maps the operator and value type to a display type; any other pair makes invoke return
      // null, because a return inside the inline let leaves invoke itself.
      val priceType = discount.correction.run { operator to valueType }
          .let {
            return@let when {
              it.first == "-" && it.second == "absolute"  -> TicketDiscountViewModel.DiscountType.AbsoluteDiscount
              it.first == "-" && it.second == "relative"  -> TicketDiscountViewModel.DiscountType.PercentDiscount
              it.first == "="                             -> TicketDiscountViewModel.DiscountType.ConstantPrice
              else                                        -> return null
            }
          }

      return TicketDiscountViewModel(
          discountType = priceType,
          amount = discount.correction.value
      )
    }
  }
}
