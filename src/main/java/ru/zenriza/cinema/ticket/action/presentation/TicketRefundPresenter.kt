package ru.zenriza.cinema.ticket.action.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.view.ThrowableHandler
import java.util.concurrent.TimeUnit

@InjectViewState
class TicketRefundPresenter : BaseTicketActionPresenter(), ThrowableHandler {

    /**
     * Progress is shown when the view first attaches, before any action runs.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
        analytics.trackScreen(ScreenEventTracker.Screen.REFUND_ORDER)
    }

    /**
     * showSuccess is pushed before the request starts. Success resets the view; failure shows the
     * mapped error. The refund result is tracked either way.
     */
    override fun performAction(id: String, token: String) {
        viewState.showSuccess()
        actionService.postRefund(id, token)
            .a(TimeUnit.SECONDS)
            .a(
                {
                    analytics.trackRefundResult(ScreenEventTracker.PayResult.SUCCESS)
                    viewState.resetState()
                },
                { throwable ->
                    analytics.trackRefundResult(ScreenEventTracker.PayResult.FAILED)
                    viewState.showError(mapError(throwable))
                }
            )
    }
}
