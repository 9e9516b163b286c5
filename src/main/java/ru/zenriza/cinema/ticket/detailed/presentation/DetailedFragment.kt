/*
 * A bottom-sheet dialog that shows one ticket order as a list of rows: a session card, payment and
 * ticket status, one section per order with its items and total, the actions allowed by the
 * status, and a cinema header. onCreate reads the view model and presenter model from the
 * arguments and builds the Dagger component; onViewCreated turns them into OrderRow items for an
 * OrderAdapter. Between onStart and onStop a broadcast receiver forwards status changes to the
 * presenter, which calls onStatusUpdate to rewrite only the status rows. Refund and remove dialogs
 * report back through onActionFinished, which notifies the parent Listener and closes the sheet.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.zenriza.cinema.f.mvp.BaseBottomSheetDialog
import ru.zenriza.cinema.core.CinemaApplication
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.core.navigation.AppRouter
import ru.zenriza.cinema.core.presentation.HasScreenComponent
import ru.zenriza.cinema.core.navigation.Routable
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.createCalendarEventIntent
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.safeShow
import ru.zenriza.cinema.calendar.viewholders.OrderAdapter
import ru.zenriza.cinema.order.OrderItem
import ru.zenriza.cinema.order.OrderRow
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.order.toOrderItem
import ru.zenriza.cinema.ticket.R
import ru.zenriza.cinema.ticket.TicketNavigator
import ru.zenriza.cinema.ticket.action.presentation.TicketActionDialog
import ru.zenriza.cinema.ticket.action.presentation.TicketActionPresenterModel
import ru.zenriza.cinema.ticket.action.presentation.TicketRefundDialog
import ru.zenriza.cinema.ticket.action.presentation.TicketRemoveDialog
import ru.zenriza.cinema.ticket.detailed.di.DaggerDetailedComponent
import ru.zenriza.cinema.ticket.presentation.TicketQrDialogFragment
import ru.zenriza.cinema.app.R as AppR
import ru.zenriza.cinema.common.R as ResourceIds

class DetailedFragment : BaseBottomSheetDialog(), ResourcesProvider, TicketActionDialog.Callbacks, DetailedView {

  override val title get() = saleId

  override val isScrollable: Boolean
    get() = true

  override val peekHeight: Int
    get() = 3

  @Inject
  lateinit var picasso: Picasso

  lateinit var viewModel: DetailedViewModel

  lateinit var presenterModel: DetailedPresenterModel

  private var saleId: String? = null

  private val grayscaleFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
  lateinit var screenRouter: AppRouter
  /**
   * Forwards a broadcast to the presenter only when both the sale id and the status extras are
   * present; it is registered in onStart and unregistered in onStop, so updates arrive only while
   * the fragment is started.
   */
  private val saleStatusReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val saleId = intent.getStringExtra("sale_id")
      val status = intent.getStringExtra("sale_status")
      if (saleId != null && status != null) {
        detailedPresenter.update(saleId, status)
      }
    }
  }

  @InjectPresenter
  lateinit var detailedPresenter: DetailedPresenter

  @ProvidePresenter
  fun providePresenter() = DetailedPresenter(presenterModel)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Arguments must come from newInstance; a missing bundle or key throws here. They are read
    // before super.onCreate so presenterModel is already set when providePresenter runs.
    arguments!!.also {
      viewModel = it.getParcelable("viewModel")!!
      presenterModel = it.getParcelable("presenterModel")!!
    }
    super.onCreate(savedInstanceState)

    // detailedPresenter is injected only after super.onCreate, which is where the @InjectPresenter
    // field gets its instance.
    DaggerDetailedComponent
        .builder()
        .coreComponent((activity!!.application as HasScreenComponent).settings)
        .build()
        .also {
          it.inject(detailedPresenter)
          it.inject(this)
        }
  }

  override fun createContent(inflater: LayoutInflater, bottomSheetContainer: ViewGroup) {
    inflater.inflate(R.layout.detailed, bottomSheetContainer, true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Rows are added in display order: session, order status, ticket status, order sections,
    // actions, cinema header, footer.
    val order = buildList<OrderRow> {
      add(
        OrderRow.SessionInfo(viewModel.title ?: contextString(R.string.detailed_no_movie),
            viewModel.ageRating,
            viewModel.cinema.title,
            viewModel.hallTitle,
            viewModel.poster, viewModel.dateTime))

      // Статус оплаты заказа
      add(OrderRow.OrderStatusRow(viewModel.status, viewModel.orders.firstOrNull { it.parent }?.id ?: ""))

      // Общий статус для всех билетов в транзакции
        add(OrderRow.TicketStatusRow(viewModel.status))

      // Each order becomes a section. groupBy keeps the order in which keys first appear, and
      // tickets are added first. For a parent order with two tickets and one gift, the groups are
      // [t1, t2] and then [gift]. Only parent orders get the products caption before the gift
      // group. The first/last/single flags come out as t1 (true, false, false), t2 (false, true,
      // false) and gift (true, true, true). An empty order still gets its caption, total caption
      // and summary.
      viewModel.orders.map { currentOrder ->
        val items = buildList<OrderItem> {
          addAll(buildTicketItems(currentOrder))
          addAll(buildSeatRows(currentOrder))
          addAll(buildSeatSections(currentOrder))
        }
        // Only the parent order carries the ticket price. With ticketsPrice 500 and totalPrice 200
        // the parent shows 700, while a subsale order with totalPrice 200 shows 200.
        val ticketsPrice = if (currentOrder.parent) viewModel.ticketsPrice else 0L
        val orderPrice = ticketsPrice + currentOrder.totalPrice
        buildList<OrderRow> {
          add(OrderRow.Text(contextString(if (currentOrder.parent) AppR.string.order_tickets else AppR.string.order_subsale_cart)))
          addAll(
            items.groupBy { it is OrderItem.Ticket2 }
              .entries
              .map { (isTicket, group) ->
                buildList<OrderRow> {
                  if (!isTicket && currentOrder.parent) add(
                    OrderRow.Text(
                      contextString(
                        AppR.string.order_products
                      )
                    )
                  )
                  addAll(
                    group.mapIndexed { index, item ->
                      item.toOrderItem(
                        this@DetailedFragment,
                        index == 0,
                        index == group.lastIndex,
                        group.size == 1
                      )
                    },
                  )
                }
              }
              .flatten(),
          )
          add(OrderRow.Text(contextString(if (currentOrder.parent) R.string.order_total else R.string.order_total_subsale)))
          // The first argument is the number of entries in items, not the sum of their counts.
          add(OrderRow.Summary(items.size, orderPrice, 0,0,0,orderPrice))
        }
      }.flatten().let { addAll(it) }

      // Refund-type actions are offered only in PROCESSING or APPROVED. Remove is offered in every
      // other status, so the two sets never appear together.
      val isRefundAvailable = viewModel.status == TicketStatus.PROCESSING || viewModel.status == TicketStatus.APPROVED
      val isRemoveAvailable = !isRefundAvailable
      val isSubsaleAvailable = isRefundAvailable && viewModel.subsaleAvailable
      if (isSubsaleAvailable) {
        add(
            OrderRow.ActionRow(contextString(R.string.detailed_order_subsale), OrderRow.ActionRow.ActionType.Main) {
              // If the application does not provide a TicketNavigator, the click does nothing.
              findTicketHost(this@DetailedFragment)?.showTicketDialog(
                  this@DetailedFragment,
                  viewModel.cinema.id,
                  viewModel.saleId,
                  viewModel.saleToken,
                  viewModel.inHallSaleAvailable,
                  1001,
                  AnalyticsScreenInfo(ScreenEventTracker.Screen.ORDER),
              )
            },
        )
      }

      val calendarEventIntent = lazy { buildCalendarIntent(this@DetailedFragment) }
      // Reading value right away builds the intent now to check that some activity can handle it;
      // the click later starts that same instance.
      val isCalendarPossible = calendarEventIntent.value.resolveActivity(context!!.packageManager) != null
      if (isRefundAvailable && isCalendarPossible) {
        add(
            OrderRow.ActionRow(contextString(R.string.detailed_create_event), OrderRow.ActionRow.ActionType.Additional) {
              detailedPresenter.analytics.trackSeanceAddedToCalendar(ScreenEventTracker.Screen.ORDER)
              startActivity(calendarEventIntent.value)
            },
        )
      }

      if (isRefundAvailable && viewModel.refund) {
        // Takes the first non-parent order and looks up its id in presenterModel.subsales. The
        // pair is null when there is no such order or no entry, and then the refund model gets
        // nulls for both parts.
        val subsale = viewModel.orders.firstOrNull { !it.parent }?.let { presenterModel.subsales[it.id] }
        add(
            OrderRow.ActionRow(contextString(R.string.detailed_refund), OrderRow.ActionRow.ActionType.Additional) {
              val bundle = TicketActionDialog.attachArguments(TicketRefundDialog(),
                  TicketActionPresenterModel(viewModel.saleId, viewModel.saleToken, subsale?.first, subsale?.second))
              bundle.safeShow(childFragmentManager, "ticket_refund")
            },
        )
      }

      val ratingAvailable = viewModel.status == TicketStatus.SEANCE_PASSED && viewModel.isFeedbackAvailable
      if (ratingAvailable) {
        add(
            OrderRow.ActionRow(contextString(R.string.detailed_rate_seance), OrderRow.ActionRow.ActionType.Link) {
              // The rating flow takes the sale id and token from presenterModel.sale, not from
              // viewModel.
              val (saleId, saleToken) = presenterModel.sale
              findTicketHost(this@DetailedFragment)
                  ?.createTicketIntent(context!!, saleId, saleToken, ScreenEventTracker.Screen.ORDER)
                  ?.let { startActivityForResult(it, 1001) }
            },
        )
      }
      if (isRemoveAvailable) {
        add(
            OrderRow.ActionRow(contextString(R.string.detailed_remove_order), OrderRow.ActionRow.ActionType.Link) {
              val bundle = TicketActionDialog.attachArguments(TicketRemoveDialog(),
                  TicketActionPresenterModel(viewModel.saleId, viewModel.saleToken))
              bundle.safeShow(childFragmentManager, "ticket_remove")
            },
        )
      }

      with(viewModel.cinema) {
        add(
            OrderRow.Header(title ?: contextString(R.string.detailed_no_cinema), address, phone),
        )
      }

      add(OrderRow.Footer)
    }

    view.findViewById<RecyclerView>(R.id.detailed_table).apply {
      // The click callback opens the QR dialog through the host fragmentManager unless the refund
      // has been issued. A null manager skips it.
      adapter = OrderAdapter(order, picasso) {
        if (viewModel.status != TicketStatus.REFUND_ISSUED) {
          detailedPresenter.analytics.sendEvent("открытие qr кода заказа")
          fragmentManager?.let { fm ->
            TicketQrDialogFragment().also {
              it.arguments = Bundle().apply { putParcelable("viewModel", viewModel.qrViewModel) }
            }.safeShow(fm, "qr_code")
          }
        }
      }
      overScrollMode = View.OVER_SCROLL_NEVER
      isNestedScrollingEnabled = false

      // Every item gets 16dp side insets and a top inset chosen by view type. Only the last item
      // gets the 8dp bottom inset.
      addItemDecoration(ItemSpacingDecoration({ true }) { positionInfo, rect ->
        rect.left = dpToPx(16)
        rect.right = dpToPx(16)
        // Top spacing depends on the adapter view type
        rect.top = dpToPx(when (positionInfo.viewType) {
          3, 13 -> 0
          14 -> 16
          else -> 8
        })
        rect.bottom = dpToPx(if (positionInfo.isLast) 8 else 0)
      })
    }
  }

  override fun onStart() {
    super.onStart()
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app; this
    // registration must stay paired with the unregister in onStop.
    activity!!.registerReceiver(
        saleStatusReceiver,
        IntentFilter("ru.zenriza.cinema.TICKET_UPDATE"),
        Context.RECEIVER_NOT_EXPORTED,
    )

    // Reassigned on every start; throws if the activity is absent or not Routable.
    screenRouter = (activity as Routable?)!!.router
  }

  override fun onStop() {
    super.onStop()
    activity!!.unregisterReceiver(saleStatusReceiver)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Request code 1001 is the one used by the subsale and rating actions; result codes 1000 and
    // 1002 both close the sheet, and any other result leaves it open.
    if (requestCode == 1001 && resultCode == 1000) {
      dismiss()
    } else if (requestCode == 1001 && resultCode == 1002) {
      dismiss()
    }
  }

  override fun onStatusUpdate(status: TicketStatus) {
    // Only the two status rows change; the rest of the order stays as it was built.
    val adapter = view!!.findViewById<RecyclerView>(R.id.detailed_table).adapter as OrderAdapter
    // Builds a new list that keeps each order number, then notifyDataSetChanged rebinds all rows
    // because positions are not tracked.
    adapter.items = adapter.items.map {
      when (it) {
        is OrderRow.OrderStatusRow -> OrderRow.OrderStatusRow(status, it.orderNumber)
        is OrderRow.TicketStatusRow -> OrderRow.TicketStatusRow(status)
        else -> it
      }
    }
    adapter.notifyDataSetChanged()
  }

  /**
   * Called by the refund or remove dialog shown in childFragmentManager. The parent fragment must
   * implement Listener, otherwise the cast throws before dismiss.
   */
  override fun onActionFinished() {
    (parentFragment as Listener).onTicketUpdate()
    dismiss()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Возвращает параметры для корзин подсейла из продуктов бара и фудкорта.
   * @see OrderItem
   */
  private fun buildSeatRows(it: OrderViewModel) = (it.barItems + it.goodsItems).map { item ->
    OrderItem.Gift(item.name, item.count, item.price)
  }

  /**
   * Возвращает параметры для корзин продуктов комбо набора.
   * @see OrderItem
   */
  private fun buildSeatSections(it: OrderViewModel) = it.comboSets.map { items ->
    OrderItem.Bundle2(items.name, items.content.map { it.groupTitle to it.modifiers }.toMap(), items.count,
        items.price)
  }

  /**
   * Возвращает информацию по билету для отображения в отдельной секции.
   * @see OrderItem
   */
  private fun buildTicketItems(it: OrderViewModel) = when {
    // Tickets come from viewModel.tickets and are attached only to the parent order. A seat whose
    // ticketTypeId matches no ticket type gets an empty title.
    it.parent -> viewModel.tickets.map { seat ->
      OrderItem.Ticket2(seat.row, seat.place, viewModel.ticketTypes.firstOrNull { it.id == seat.ticketTypeId }?.title ?: "", totalPrice = seat.price)
    }
    else -> listOf()
  }

  /**
   * Returns null if there is no activity, if the application is not a CinemaApplication, or if its
   * appComponent does not implement TicketNavigator.
   */
  private fun findTicketHost(fragment: DetailedFragment) = fragment.activity?.application.let { it as? CinemaApplication }?.appComponent as? TicketNavigator

  /**
   * Implemented by the parent fragment, which is told to refresh after a refund or removal
   * finishes.
   */
  interface Listener {
    fun onTicketUpdate()
  }

  companion object {

    /**
     * The bundle keys must match the ones read in onCreate.
     */
    fun newInstance(viewModel: DetailedViewModel, presenterModel: DetailedPresenterModel) = DetailedFragment().apply {
      arguments = Bundle().apply {
        putParcelable("viewModel", viewModel)
        putParcelable("presenterModel", presenterModel)
      }
    }

    /**
     * A description is built only when both the cinema title and the hall title are non-null,
     * otherwise it is null. Each seat entry becomes one formatted line, so two entries give two
     * lines joined by a newline.
     */
    private fun buildCalendarIntent(fragment: DetailedFragment) = with(fragment.viewModel) {
      createCalendarEventIntent(title, cinema.title?.let { cinemaName ->
        hallTitle?.let { hall ->
          val seatsString =
              seats.joinToString("\n") { fragment.contextStringFormat(ResourceIds.string.calendar_event_description_row, it.row, it.places) }
          fragment.contextStringFormat(ResourceIds.string.calendar_event_description, cinemaName, hall, seatsString)
        }
      }, cinema.address, dateTime, durationMinutes)
    }
  }
}
