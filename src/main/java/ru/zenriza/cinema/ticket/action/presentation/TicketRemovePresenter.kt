/*
 * Runs the sale removal flow: a confirmation on first attach, then performAction sends the DELETE
 * request. It reports success to the view one second after the request completes, or the mapped
 * error otherwise.
 */
package ru.zenriza.cinema.ticket.action.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.error.view.ThrowableHandler
import java.util.concurrent.TimeUnit

@InjectViewState
class TicketRemovePresenter : BaseTicketActionPresenter(), ThrowableHandler {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showConfirmation()
    }

    /**
     * Only success is tracked, as an analytics event. The subscription is kept as the presenter's.
     */
    override fun performAction(id: String, token: String) {
        // Pushed before subscribing, so progress shows even when the request fails at once.
        viewState.showProgress()
        actionService.postRemove(id, token)
            .delay(1, TimeUnit.SECONDS)
            .subscribe(
                {
                    analytics.sendEvent("удаление заказа")
                    viewState.showSuccess()
                },
                { throwable ->
                    viewState.showError(mapError(throwable))
                }
            )
            .also { setSubscription(it) }
    }
}
