package ru.zenriza.cinema.ticket.action.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.view.ThrowableHandler
import java.util.concurrent.TimeUnit

@InjectViewState
class TicketRefundPresenter : BaseTicketActionPresenter(), ThrowableHandler {

    /**
     * The confirmation is shown when the view first attaches, before any action runs.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showConfirmation()
        analytics.trackScreen(ScreenEventTracker.Screen.REFUND_ORDER)
    }

    /**
     * showProgress is pushed before the request starts. Success shows success; failure shows the
     * mapped error. The refund result is tracked either way.
     */
    override fun performAction(id: String, token: String) {
        viewState.showProgress()
        actionService.postRefund(id, token)
            .delay(1, TimeUnit.SECONDS)
            .subscribe(
                {
                    analytics.trackRefundResult(ScreenEventTracker.PayResult.SUCCESS)
                    viewState.showSuccess()
                },
                { throwable ->
                    analytics.trackRefundResult(ScreenEventTracker.PayResult.FAILED)
                    viewState.showError(mapError(throwable))
                }
            )
    }
}
