/*
 * Moxy presenter for the detailed ticket screen. Its injected fields are lateinit and must be
 * filled, for example through DetailedInjector.inject, before the first view attaches, because
 * onFirstViewAttach reads analytics at once. On first attach it reports a screen-show event with
 * the order status mapped from the model's ticket status. After that, update pushes matching
 * status changes to the view, and getClassifier hands the injected error handler to the
 * ThrowableHandler contract.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.SubscriptionPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.OrderStatus
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.ticket.detailed.model.DetailedService

@InjectViewState
class DetailedPresenter(private val presenterModel: DetailedPresenterModel) : SubscriptionPresenter<DetailedView>(),
    ThrowableHandler {

    @Inject
    lateinit var analytics: ScreenEventTracker
    @Inject
    lateinit var service: DetailedService
    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The when has no else branch, so adding a TicketStatus constant breaks compilation until
        // it is mapped here.
        val orderStatus: OrderStatus = when (presenterModel.ticketStatus) {
            TicketStatus.PROCESSING -> OrderStatus.PROCESSING
            TicketStatus.APPROVED -> OrderStatus.APPROVED
            TicketStatus.SEANCE_PASSED -> OrderStatus.SEANCE_PASSED
            TicketStatus.REFUND_ISSUED -> OrderStatus.REFUND_ISSUED
        }
        analytics.sendEvent(
            "показ экрана",
            "название экрана" to Screen.ORDER.label,
            "статус заказа" to orderStatus.label
        )
    }

    /**
     * A TICKET_UPDATE broadcast for this sale shows its new status; other sales and unknown
     * statuses are ignored.
     */
    fun update(saleId: String, status: String) {
        if (saleId != presenterModel.sale.first) return
        // Matches on each constant's value string, not its enum name; if two constants share a
        // value, the first one declared wins.
        TicketStatus.values().firstOrNull { it.value == status }?.let { viewState.onStatusUpdate(it) }
    }

    override fun getClassifier(): ErrorHandler = errorHandler
}
