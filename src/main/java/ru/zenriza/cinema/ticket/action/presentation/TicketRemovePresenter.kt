package ru.zenriza.cinema.ticket.action.presentation

import moxy.InjectViewState
import ru.zenriza.cinema.error.view.ThrowableHandler
import java.util.concurrent.TimeUnit

@InjectViewState
class TicketRemovePresenter : BaseTicketActionPresenter(), ThrowableHandler {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showProgress()
    }

    /**
     * Only success is tracked, as an analytics event. The subscription is kept with bindForever.
     */
    override fun performAction(id: String, token: String) {
        viewState.showSuccess()
        actionService.postRemove(id, token)
            .a(TimeUnit.SECONDS)
            .a(
                {
                    analytics.sendEvent("удаление заказа")
                    viewState.resetState()
                },
                { throwable ->
                    viewState.showError(mapError(throwable))
                }
            )
            .bindForever()
    }
}
