/*
 * Shows the full promo list: source() fetches promos from PromoService for the model's city and
 * optional cinema and wraps them in AllPromoViewModel. On first attach it logs a transition into
 * PROMOS from the screen that opened it. Every lateinit dependency must be set before attach or
 * loading, or reading it throws.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import moxy.InjectViewState
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.f.mvp.ContentAttachPresenter
import ru.zenriza.cinema.repertory.model.PromoService
import rx.Observable

@InjectViewState
class AllPromoPresenter : ContentAttachPresenter<AllPromoViewModel, AllPromoView>(), ThrowableHandler {

  lateinit var errorHandler: ErrorHandler
  override fun getClassifier() = errorHandler

  lateinit var promoService: PromoService

  lateinit var presenterModel: AllPromoPresenterModel

  lateinit var analytics: ScreenEventTracker

  /**
   * Moxy calls this once per presenter, so a reattached view logs no duplicate transition; only
   * REPERTORY and MENU origins are tracked.
   */
  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    // Report the transition to the promo list from the screen that opened it
    when (presenterModel.fromScreen) {
      ScreenEventTracker.Screen.REPERTORY -> analytics.trackScreenTransition(ScreenEventTracker.Screen.PROMOS, ScreenEventTracker.Screen.REPERTORY)
      ScreenEventTracker.Screen.MENU -> analytics.trackScreenTransition(ScreenEventTracker.Screen.PROMOS, ScreenEventTracker.Screen.MENU)
      else -> {}
    }
  }

  override fun source(): Observable<AllPromoViewModel> =
    promoService.getPromos(presenterModel.cityId, presenterModel.cinemaId)
      .map { promos -> AllPromoViewModel(promos) }
}
