/*
 * Drives the seance-feedback screen and routes errors through the ThrowableHandler contract. It
 * exposes two Rx callbacks for a send operation. On success, the view is told the feedback was
 * sent, and a seance rating is tracked for the originating screen. On failure, only the view is
 * notified.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.InjectViewState
import moxy.MvpPresenter
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.core.model.TokenProvider
import ru.zenriza.cinema.core.model.entity.AnalyticsScreenInfo
import ru.zenriza.cinema.error.handler.chain.ErrorHandler
import ru.zenriza.cinema.error.view.ThrowableHandler
import ru.zenriza.cinema.payment.model.FeedbackService
import ru.zenriza.cinema.shared.model.entity.Sale
import rx.functions.Action0
import rx.functions.Action1

@InjectViewState
class FeedbackPresenter : MvpPresenter<PaymentFeedbackView>(), ThrowableHandler {
    /**
     * Every lateinit field must be assigned before the presenter is used; reading one early throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sale: Sale

    lateinit var feedbackService: FeedbackService
    lateinit var analytics: ScreenEventTracker
    lateinit var coreTracker: TokenProvider
    lateinit var errorHandler: ErrorHandler
    lateinit var analyticsScreenInfo: AnalyticsScreenInfo

    override fun getClassifier(): ErrorHandler {
        return errorHandler
    }

    /**
     * Forwarding to onError lets the presenter serve as a plain Throwable callback.
     */
    override fun invoke(t: Throwable) {
        onError(t)
    }

    override fun handle(error: Throwable) = super.handle(error)

    companion object {

        // Reports the seance rating for the screen the feedback was started from
        @JvmStatic
        fun trackScreen(presenter: FeedbackPresenter) {
            val startedFrom = presenter.analyticsScreenInfo.startedFromScreen
            // Only ORDER and PUSH_FEEDBACK produce an event; any other origin is silently ignored.
            when (startedFrom) {
                Screen.ORDER -> presenter.analytics.trackSeanceRating(Screen.ORDER)
                Screen.PUSH_FEEDBACK -> presenter.analytics.trackSeanceRating(Screen.PUSH_FEEDBACK)
                else -> {
                }
            }
        }
    }

    internal class SendSuccessAction(private val presenter: FeedbackPresenter) : Action0 {
        override fun call() {
            presenter.viewState.onFeedBackSent()
            // Tracking runs only after the view has already been told of success.
            trackScreen(presenter)
        }
    }

    internal class SendErrorAction<T>(private val presenter: FeedbackPresenter) : Action1<T> {
        /**
         * The emitted value is ignored; any error only triggers the view's error callback.
         */
        override fun call(throwable: T) {
            presenter.viewState.onFeedBackSendError()
        }
    }
}
