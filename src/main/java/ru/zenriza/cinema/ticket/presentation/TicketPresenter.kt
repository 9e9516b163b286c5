package ru.zenriza.cinema.ticket.presentation

import moxy.InjectViewState
import okhttp3.s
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
import ru.zenriza.cinema.ticket.detailed.presentation.ComboSetGroup
import ru.zenriza.cinema.ticket.detailed.presentation.ComboSetItem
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
  lateinit var endpoint: s
  lateinit var service: TicketService
  lateinit var udidRetriever: TokenProvider
  lateinit var helper: TicketCity
  lateinit var analytics: ScreenEventTracker
  lateinit var errorHandler: ErrorHandler
  var pushNotification: AnalyticsScreenInfo? = null

  private var subscription3: Subscription? = null


  override fun getClassifier() = errorHandler

  /**
   * Binding goes through bindContent so that super.attachView runs before any analytics call.
   */
  override fun attachView(view: TicketContentListView) {
    bindContent(view)
  }

  private fun bindContent(view: TicketContentListView) {
    super.attachView(view)
    val showScreen = pushNotification?.startedFromScreen
    // A null pushNotification gives a null showScreen and reaches trackScreen. Each push branch
    // returns early, so an entry from a push is tracked once as an entry point and never again as
    // a plain MY_ORDERS view.
    when(showScreen) {
      ScreenEventTracker.Screen.PUSH_SEANCE_SOON -> {
        analytics.trackEntryPoint(ScreenEventTracker.Screen.MY_ORDERS, ScreenEventTracker.Screen.PUSH_SEANCE_SOON)
        return
      }
      ScreenEventTracker.Screen.PUSH_UNAPROVED -> {
        analytics.trackEntryPoint(ScreenEventTracker.Screen.MY_ORDERS, ScreenEventTracker.Screen.PUSH_UNAPROVED)
        return
      }
      else -> {}
    }
    analytics.trackScreen(ScreenEventTracker.Screen.MY_ORDERS)
  }

  /**
   * NonEmptyListFilter drops a response with no sales. Subscribers then get no emission at all
   * rather than an empty list.
   */
  override fun source(): Observable<List<TicketContentViewModel>> =
      service.getAllTickets(udid = udidRetriever.token, withStatuses = true)
          .map(
              TicketListMapper(this@TicketPresenter)
          ).filter(NonEmptyListFilter)

  override fun onDestroy() {
    super.onDestroy()
    unsubscribe(subscription3)
    unsubscribe(subscription3)
    subscription3 = null
  }

  companion object {

    private class TicketListMapper(private val presenter: TicketPresenter) :
            Func1<TicketList, List<TicketContentViewModel>> {

      override fun call(ticketList: TicketList):
              List<TicketContentViewModel> =
              ticketList.sales.map { ticket: Ticket ->
                val release = ticket.release
                val dateTime = ticket.seance.startDateTime2DateTime()
                val qrUrl = { sale: Sale ->
                  presenter.endpoint.i()
                      .b("v2/sale/").a(sale.id)
                      .a("qr").a("token", sale.token).b().toString()
                }

                val sale = Sale(ticket.id, ticket.token)

                val hall = ticket.seance.hallTitle
                val ageRating = release.ageRating
                val formats = ticket.seance.formats.withNullIfEmpty()
                // Rows with no places are dropped. If a row appears twice, toMap keeps the later
                // entry. For example, row 3 with [5, 6] and row 4 with [] give {3: [5, 6]}.
                val seats = ticket.seats.map { it.row to it.places }.filter { it.second.isNotEmpty() }.toMap()
                val pinCode = ticket.pinCode
                val subsales = ticket.subsales
                // A missing status, or a value that matches no TicketStatus, falls back to
                // PROCESSING instead of failing the mapping.
                val status = ticket.status?.let { value -> TicketStatus.values().firstOrNull { it.value == value } } ?: TicketStatus.PROCESSING

                // In the subsales map, the key is each subsale's order. Two subsales with the same
                // order keep only the last one.
                return@map TicketContentViewModel(
                    ageRating = ageRating,
                    dateTime = dateTime,
                    prompt = release.title,
                    detailed = DetailedPresenterModel(
                        sale = sale.id to sale.token,
                        subsales = subsales.map { it.order to (it.id to it.token) }.toMap(),
                        status = status
                    ),
                    viewModel = DetailedViewModel(
                        poster = release.poster.emptyToNull(),
                        ageRating = ageRating,
                        format = formats,
                        genres = release.genres,
                        title = release.title,
                        hallTitle = hall,
                        dateTime = dateTime,
                        saleId = sale.id,
                        token = sale.token,
                        ticketsPrice = ticket.ticketsPrice,
                        seats = seats.map { DetailedViewModel.Seat(it.key, it.value.joinToString(), 0L) },
                        orders = mapTicket(ticket),
                        qr = TicketQrViewModel(
                                url = qrUrl(sale),
                                pinCode = pinCode
                        ),
                        // refund stays available until the refund timestamp is reached
                        refund = org.threeten.bp.d.a().a(org.threeten.bp.d.a(ticket.refundTimestamp)) < 0,
                        isPartial = ticket.state == 1,
                        isExpired = ticket.state == 2,
                        cinema = ticket.cinema,
                        status = status,
                        isFeedbackAvailable = ticket.isFeedbackAvailable,
                        ageRatingDuration = release.duration,
                        tickets = ticket.tickets,
                        ticketTypes = ticket.ticketTypes
                    )
                )
              }
    }

    /**
     * Returns false for an empty list, so source() emits nothing for it.
     */
    private object NonEmptyListFilter : Func1<List<TicketContentViewModel>, Boolean> {
      override fun call(list: List<TicketContentViewModel>): Boolean = list.isNotEmpty()
    }

    // The original order comes first, followed by one entry per subsale
    fun mapTicket(ticket: Ticket): List<OrderViewModel> {
      val pinCode = ticket.pinCode
      // Only the original order carries combo sets. A null comboSets gives an empty list, and
      // subsales always get an empty list.
      val original = OrderViewModel(
          pinCode = pinCode,
          bar = ticket.bar.map { mapStoreItem(it) },
          food = ticket.goods.map { mapStoreItem(it) },
          comboSets = ticket.comboSets?.let(Companion::mapComboSets).orEmpty(),
          isOriginal = true)
      val list: MutableList<OrderViewModel> = mutableListOf()
      list.add(original)
      // Each subsale becomes its own order, with its order value shown in the pinCode slot.
      ticket.subsales.forEach {

        val order = OrderViewModel(
            pinCode = it.order,
            bar = it.bar.map { mapStoreItem(it) },
            food = it.goods.map { mapStoreItem(it) },
            comboSets = emptyList(),
            isOriginal = false)
        list.add(order)
      }
      return list.toList()
    }

    /**
     * The third value is the line total, unit price times count: 150 × 3 = 450.
     */
    private fun mapStoreItem(item: TicketStoreItem): StoreItemViewModel =
        StoreItemViewModel(item.title, item.count, item.price * item.count)

    // Equal combo sets are grouped; the group size is the amount bought
    private fun mapComboSets(list: List<TicketComboSet>): List<ComboSetItem> =
        list.groupBy { it }
            .map { entry ->
              val key = entry.key
              // Grouping uses combo-set equality, so identical sets merge into one item. Its count
              // is the group size and its total is price × count: two equal sets at 300 give count
              // 2 and total 600. Null modifiers become an empty list.
              key.groups
                  .map { it.title to (it.modifiers?.map { it.title } ?: emptyList<String>()) }
                  .map { ComboSetGroup(it.first, it.second) }
                  .let { Pair(entry.value.size, it) }
                  .let { ComboSetItem(key.title, it.second, it.first, key.price * it.first) }
            }
  }
}
