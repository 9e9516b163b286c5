/*
 * Shared base for the ticket action presenters. Its fields are filled only by
 * TicketActionComponent.injectPresenter, which TicketActionDialog calls in onCreate, so they can't
 * be read earlier. Subclasses implement performAction with their own request.
 */
package ru.zenriza.cinema.ticket.action.presentation

import javax.inject.Inject
import ru.zenriza.cinema.f.mvp.SubscriptionPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.ticket.action.model.TicketActionService

abstract class BaseTicketActionPresenter :
    SubscriptionPresenter<TicketActionView>() {

    @Inject lateinit var actionService: TicketActionService
    @Inject lateinit var presenterModel: TicketActionPresenterModel
    @Inject lateinit var errorHandler: ErrorHandler
    fun getClassifier() = errorHandler
    @Inject lateinit var analytics: ScreenEventTracker

    abstract fun performAction(id: String, token: String)
}
