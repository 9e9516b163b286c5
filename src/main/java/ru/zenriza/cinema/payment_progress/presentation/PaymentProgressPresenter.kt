/*
 * Fetches the sale when the first view attaches, requests it again until an approved ticket
 * arrives, and maps that ticket into the view model the dialog renders. The service and analytics
 * tracker are public properties that must be assigned after construction. Stream errors go to
 * onError, which is classified by the injected handler.
 */
package ru.zenriza.cinema.payment_progress.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.f.mvp.SubscriptionPresenter
import ru.zenriza.cinema.payment_progress.model.SaleService
import ru.zenriza.cinema.shared.model.entity.Ticket
import java.util.concurrent.TimeUnit

/**
 * Polls the sale from first view attach until it is approved; Moxy replays the resulting state to
 * recreated views.
 */
@InjectViewState
class PaymentProgressPresenter(
  private val presenterModel: PaymentProgressPresenterModel,
  private val errorHandler: ErrorHandler
) : SubscriptionPresenter<PaymentProgressView>(), ThrowableHandler {

  override fun getClassifier(): ErrorHandler = errorHandler

  /**
   * Must be assigned before the first view attaches, or onFirstViewAttach throws
   * UninitializedPropertyAccessException.
   */
  lateinit var saleService: SaleService
  /**
   * Also read by the dialog when the calendar button is used.
   */
  lateinit var analytics: ScreenEventTracker

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()

    // repeatWhen subscribes again only after a request completes, and takeFirst drops non-approved
    // tickets, so at most one view model is emitted. An error stops polling, and a sale that is
    // never approved keeps polling while the subscription lives.
    setSubscription(saleService.getSaleInfo(presenterModel.saleId, presenterModel.saleToken)
        // Asked again every two seconds while the sale is still processing.
        .repeatWhen { it.delay(2L, TimeUnit.SECONDS) }
        .takeFirst { it.status == Ticket.STATUS_APPROVED }
        .subscribe({
          val email = presenterModel.email
          val filmTitle = it.release.title
          val cinemaTitle = it.cinema.title
          val cinemaAddress = it.cinema.address
          val hallTitle = it.seance.hallTitle
          // Each seat keeps its row and joins its places into one string; for example, places 3
          // and 4 become "3, 4".
          val seats = it.seats.map { PaymentProgressViewModel.Seat(it.row, it.places.joinToString()) }
          val seanceStartTime = it.seance.startDateTime2DateTime()
          val seanceDurationMinutes = it.release.duration
          // With the single-state strategy, this command replaces any earlier one in the view
          // state.
          viewState.showViewModel(
              PaymentProgressViewModel(
                  email = email,
                  filmTitle = filmTitle,
                  cinemaTitle = cinemaTitle,
                  cinemaAddress = cinemaAddress,
                  hallTitle = hallTitle,
                  seats = seats,
                  seanceStartTime = seanceStartTime,
                  seanceDurationMinutes = seanceDurationMinutes
              )
          )
        }, { onError(it) }))
  }
}
