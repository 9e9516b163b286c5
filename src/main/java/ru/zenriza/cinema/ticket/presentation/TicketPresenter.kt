/*
 * Loads the orders for the MY_ORDERS screen and turns each sale into a view model for the list row
 * and its detail view. When a view attaches, the base ContentAttachPresenter is attached first,
 * then exactly one analytics event is sent: an entry point if pushNotification names one of two
 * push screens, otherwise a plain screen view. source() requests sales with the token from
 * udidRetriever, maps them through TicketListMapper and lets NonEmptyListFilter drop empty
 * results. The lateinit fields must be set before attachView or source runs, since both read them.
 */
package ru.zenriza.cinema.ticket.presentation

import moxy.InjectViewState
import okhttp3.HttpUrl
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.util.emptyToNull
import ru.zenriza.cinema.core.util.withNullIfEmpty
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.shared.model.entity.Sale
import ru.zenriza.cinema.shared.model.entity.Ticket
import ru.zenriza.cinema.shared.model.entity.TicketComboSet
import ru.zenriza.cinema.shared.model.entity.TicketStoreItem
import ru.zenriza.cinema.ticket.detailed.presentation.ComboSetItemViewModel
import ru.zenriza.cinema.ticket.detailed.presentation.CombosetContentList
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedPresenterModel
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedViewModel
import ru.zenriza.cinema.ticket.detailed.presentation.OrderViewModel
import ru.zenriza.cinema.ticket.detailed.presentation.StoreItemViewModel
import ru.zenriza.cinema.ticket.model.TicketService
import ru.zenriza.cinema.ticket.model.entity.TicketList
import rx.Observable
import rx.Subscription
import rx.functions.Func1

@InjectViewState class TicketPresenter :
    ContentAttachPresenter<List<TicketContentViewModel>, TicketContentListView>(), ThrowableHandler {
  /**
   * Base URL that the QR code links are built on.
   */
  lateinit var endpoint: HttpUrl
  lateinit var service: TicketService
  /**
   * Its token is sent as the udid query parameter.
   */
  lateinit var udidRetriever: TokenProvider
  lateinit var helper: TicketCity
  lateinit var analytics: ScreenEventTracker
  lateinit var errorHandler: ErrorHandler
  /**
   * Optional; when its startedFromScreen is one of two push screens, attach reports an entry point
   * instead of a plain screen view.
   */
  var pushNotification: AnalyticsScreenInfo? = null

  /**
   * Released and cleared in onDestroy.
   */
  private var subscription3: Subscription? = null


  /**
   * Hands the injected errorHandler to ThrowableHandler, so errorHandler must be set before errors
   * are handled.
   */
  override fun getClassifier() = errorHandler

  override fun attachView(view: TicketContentListView) {
    bindContent(view)
  }

  private fun bindContent(view: TicketContentListView) {
    // Attaches the view through the base presenter before any analytics call.
    super.attachView(view)
    // A null pushNotification or null startedFromScreen lands in the else branch.
    val showScreen = pushNotification?.startedFromScreen
    when(showScreen) {
      ScreenEventTracker.Screen.PUSH_SEANCE_SOON -> {
        analytics.trackEntryPoint(ScreenEventTracker.Screen.MY_ORDERS, ScreenEventTracker.Screen.PUSH_SEANCE_SOON)
        // Returning here skips trackScreen, so only one event is sent for this attach.
        return
      }
      ScreenEventTracker.Screen.PUSH_UNAPROVED -> {
        analytics.trackEntryPoint(ScreenEventTracker.Screen.MY_ORDERS, ScreenEventTracker.Screen.PUSH_UNAPROVED)
        return
      }
      else -> {}
    }
    // Reached for every start that did not come from either push screen, including a null
    // pushNotification.
    analytics.trackScreen(ScreenEventTracker.Screen.MY_ORDERS)
  }

  /**
   * getToken() must return non-null here, because !! throws otherwise; an empty sales list emits
   * nothing rather than an empty list.
   */
  override fun source(): Observable<List<TicketContentViewModel>> =
      service.getAllTickets(udid = udidRetriever.getToken()!!, withStatuses = true)
          .map(
              TicketListMapper(this@TicketPresenter)
          ).filter(NonEmptyListFilter)

  override fun onDestroy() {
    super.onDestroy()
    // Releases subscription3 after the base cleanup, then drops the reference.
    unsubscribe(subscription3)
    unsubscribe(subscription3)
    subscription3 = null
  }

  companion object {

    /**
     * Keeps the presenter only to read endpoint for the QR links; emits one TicketContentViewModel
     * per Ticket, in the order of sales.
     */
    private class TicketListMapper(private val presenter: TicketPresenter) :
            Func1<TicketList, List<TicketContentViewModel>> {

      override fun call(ticketList: TicketList):
              List<TicketContentViewModel> =
              ticketList.sales.map { ticket: Ticket ->
                val release = ticket.release
                // Computed once and shared by the list row and the detail model.
                val dateTime = ticket.seance.startDateTime2DateTime()
                // Appends v2/sale, the sale id and qr to the endpoint path and adds the token; for
                // a root endpoint, id 42 and token t give /v2/sale/42/qr?token=t.
                val qrUrl = { sale: Sale ->
                  presenter.endpoint.newBuilder()
                      .addPathSegments("v2/sale/").addPathSegment(sale.id)
                      .addPathSegment("qr").addQueryParameter("token", sale.token).build().toString()
                }

                // This id and token pair feeds the presenter model, the detail model's saleId and
                // saleToken, and the QR link.
                val sale = Sale(ticket.id, ticket.token)

                val hall = ticket.seance.hallTitle
                val ageRating = release.ageRating
                val formats = ticket.seance.formats.emptyToNull()
                // Rows with no places are dropped, and a repeated row keeps its last entry; rows 3
                // with [5, 6] and 4 with [] give {3: [5, 6]}, later shown as Seat(3, "5, 6", 0L).
                val seats = ticket.seats.map { it.row to it.places }.filter { it.second.isNotEmpty() }.toMap()
                val pinCode = ticket.pinCode
                val subsales = ticket.subsales
                // A null status, or one matching no TicketStatus value, falls back to PROCESSING.
                val status = ticket.status?.let { value -> TicketStatus.values().firstOrNull { it.value == value } } ?: TicketStatus.PROCESSING

                // return@map returns from the lambda, not from call. The subsales map is keyed by
                // order, so a later subsale with the same order replaces an earlier one; subsale
                // is available for state 1 or 2, in-hall sale only for state 2.
                return@map TicketContentViewModel(
                    ageRating = ageRating,
                    dateTime = dateTime,
                    movie = release.title,
                    detailedPresenterModel = DetailedPresenterModel(
                        sale = sale.id to sale.token,
                        subsales = subsales.map { it.order to (it.id to it.token) }.toMap(),
                        ticketStatus = status
                    ),
                    detailedViewModel = DetailedViewModel(
                        poster = release.poster.emptyToNull(),
                        ageRating = ageRating,
                        format = formats,
                        genres = release.genres,
                        title = release.title,
                        hallTitle = hall,
                        dateTime = dateTime,
                        saleId = sale.id,
                        saleToken = sale.token,
                        ticketsPrice = ticket.ticketsPrice,
                        seats = seats.map { DetailedViewModel.Seat(it.key, it.value.joinToString(), 0L) },
                        orders = mapTicket(ticket),
                        qrViewModel = TicketQrViewModel(
                                qrCode = qrUrl(sale),
                                orderId = pinCode
                        ),
                        // refund stays available until the refund timestamp is reached
                        refund = org.threeten.bp.Instant.now() < org.threeten.bp.Instant.ofEpochSecond(ticket.refundTimestamp),
                        subsaleAvailable = ticket.state == 1 || ticket.state == 2,
                        inHallSaleAvailable = ticket.state == 2,
                        cinema = ticket.cinema,
                        status = status,
                        isFeedbackAvailable = ticket.isFeedbackAvailable,
                        durationMinutes = release.duration,
                        tickets = ticket.tickets,
                        ticketTypes = ticket.ticketTypes
                    )
                )
              }
    }

    /**
     * Stateless, so one instance serves every source() call.
     */
    private object NonEmptyListFilter : Func1<List<TicketContentViewModel>, Boolean> {
      override fun call(list: List<TicketContentViewModel>): Boolean = list.isNotEmpty()
    }

    // The original order comes first, followed by one entry per subsale
    fun mapTicket(ticket: Ticket): List<OrderViewModel> {
      // The ticket's pinCode is the id of the parent order.
      val pinCode = ticket.pinCode
      // A null comboSets gives an empty list; subsale orders below never carry combo sets.
      val original = OrderViewModel(
          id = pinCode,
          barItems = ticket.bar.map { mapStoreItem(it) },
          goodsItems = ticket.goods.map { mapStoreItem(it) },
          comboSets = ticket.comboSets?.let(Companion::mapComboSets).orEmpty(),
          parent = true)
      val list: MutableList<OrderViewModel> = mutableListOf()
      list.add(original)
      // Each subsale becomes its own order, with its order value (its pin code) as the id.
      ticket.subsales.forEach {

        val order = OrderViewModel(
            id = it.order,
            barItems = it.bar.map { mapStoreItem(it) },
            goodsItems = it.goods.map { mapStoreItem(it) },
            comboSets = emptyList(),
            parent = false)
        list.add(order)
      }
      // Returns a read-only copy of the built list.
      return list.toList()
    }

    /**
     * The line total is unit price times count, e.g. price 150 and count 2 give 300.
     */
    private fun mapStoreItem(item: TicketStoreItem): StoreItemViewModel =
        StoreItemViewModel(item.title, item.count, item.price * item.count)

    // Equal combo sets are grouped; the group size is the amount bought
    private fun mapComboSets(list: List<TicketComboSet>): List<ComboSetItemViewModel> =
        list.groupBy { it }
            .map { entry ->
              val key = entry.key
              // Grouping relies on TicketComboSet equality, and groups keep the order of their
              // first appearance. Each group becomes one item with its title, content lists (group
              // title plus modifier titles, empty when modifiers is null), count and price times
              // count; three equal sets priced 200 give count 3 and total 600.
              key.groups
                  .map { it.title to (it.modifiers?.map { it.title } ?: emptyList<String>()) }
                  .map { CombosetContentList(it.first, it.second) }
                  .let { Pair(entry.value.size, it) }
                  .let { ComboSetItemViewModel(key.title, it.second, it.first, key.price * it.first) }
            }
  }
}
