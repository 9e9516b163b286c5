/*
 * Loads a single promo by the id in the injected model and turns it into a PromoInfoViewModel.
 * source() supplies the stream that the ContentPresenter base consumes, and the fragment's retry
 * calls the inherited loadContent. The fragment's component injects all four fields in its
 * onCreate, before the first view attaches.
 */
package ru.zenriza.cinema.repertory.presentation.promo.promo_info

import javax.inject.Inject
import moxy.InjectViewState
import ru.zenriza.cinema.f.mvp.ContentPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.repertory.model.PromoService
import rx.Observable

@InjectViewState
class PromoInfoPresenter : ContentPresenter<PromoInfoViewModel, PromoInfoView>(), ThrowableHandler {

    @Inject
    lateinit var newsService: PromoService

    @Inject
    lateinit var presenterModel: PromoInfoPresenterModel

    @Inject
    lateinit var analytics: ScreenEventTracker

    @Inject
    lateinit var errorHandler: ErrorHandler
    /**
     * The injected handler is exposed as the classifier that ThrowableHandler uses.
     */
    override fun getClassifier() = errorHandler

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A PROMO transition is logged only when the user arrives from REPERTORY or PROMOS; any
        // other origin logs nothing.
        when (presenterModel.fromScreen) {
            ScreenEventTracker.Screen.REPERTORY -> analytics.trackScreenTransition(ScreenEventTracker.Screen.PROMO, ScreenEventTracker.Screen.REPERTORY)
            ScreenEventTracker.Screen.PROMOS -> analytics.trackScreenTransition(ScreenEventTracker.Screen.PROMO, ScreenEventTracker.Screen.PROMOS)
            else -> {}
        }
    }

    override fun source(): Observable<PromoInfoViewModel> {
        return newsService.getPromo(presenterModel.promoId)
                .map(PromoMapper)
    }
}
