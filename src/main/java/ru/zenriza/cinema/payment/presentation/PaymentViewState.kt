/*
 * Hand-written Moxy view state for PaymentView. Each interface method wraps its arguments in a
 * command and passes it to applyCommand. applyCommand first lets viewCommands record the command
 * under its strategy, then applies it to each attached view. The strategy decides what is replayed
 * to views attached later. Two helpers read the recorded state: one checks whether a view is in
 * sync, and one reads a pending timer duration.
 */
package ru.zenriza.cinema.payment.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.zenriza.cinema.core.util.safeCopy
import ru.zenriza.cinema.shared.model.entity.Sale
import ru.zenriza.cinema.f.mvp.SingleStateStrategy2

class PaymentViewState : MvpViewState<PaymentView>(), PaymentView {

    // True when every command already applied to the view is still part of the current state
    fun isViewStateActual(v: PaymentView): Boolean {
        // Commands already applied to v; when there are none, the result is false.
        val appliedCommands = safeCopy(viewStates[v])
        if (appliedCommands != null) {
            // Example: a view got [StartTimer, ShowUrl] but the state is now [StartTimer], so
            // ShowUrl is left over and the result is false.
            return appliedCommands.filter { !viewCommands.currentState.contains(it) }.isEmpty()
        }
        return false
    }

    // Duration of the pending startTimer command, if one is in the current state
    fun findStartTimerDuration(): Long? {
        // Takes the first match; the as? cast turns no match into null.
        val command = viewCommands.currentState.firstOrNull { it is StartTimerCommand } as? StartTimerCommand
        return command?.duration
    }

    override fun startTimer(duration: Long) {
        applyCommand(StartTimerCommand(duration))
    }

    override fun updateTimer(currentDuration: org.threeten.bp.Duration) {
        applyCommand(UpdateTimerCommand(currentDuration))
    }

    override fun displayTimeout() {
        applyCommand(DisplayTimeoutCommand())
    }

    override fun paymentFinished(url: String) {
        applyCommand(PaymentFinishedCommand(url))
    }

    override fun showUrl(sale: Sale, url: String) {
        applyCommand(ShowUrlCommand(sale, url))
    }

    override fun showError(error: Any?) {
        applyCommand(ShowErrorCommand(error))
    }

    override fun notifyError(error: Any?) {
        applyCommand(NotifyErrorCommand(error))
    }

    private fun applyCommand(command: ViewCommand<PaymentView>) {
        viewCommands.beforeApply(command)
        // afterApply runs only when safeCopy yields a non-null list.
        val currentViews = safeCopy(views)
        if (currentViews != null) {
            for (view in currentViews) {
                command.apply(view)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * duration is public so findStartTimerDuration can read it.
     */
    inner class StartTimerCommand(val duration: Long) :
            ViewCommand<PaymentView>("startTimer", SingleStateStrategy2::class.java) {
        override fun apply(view: PaymentView) = view.startTimer(duration)
    }

    /**
     * SkipStrategy keeps ticks out of the stored state, so they are never replayed.
     */
    inner class UpdateTimerCommand(private val currentDuration: org.threeten.bp.Duration) :
            ViewCommand<PaymentView>("updateTimer", SkipStrategy::class.java) {
        override fun apply(view: PaymentView) = view.updateTimer(currentDuration)
    }

    inner class DisplayTimeoutCommand : ViewCommand<PaymentView>("displayTimeout", SingleStateStrategy2::class.java) {
        override fun apply(view: PaymentView) = view.displayTimeout()
    }

    inner class PaymentFinishedCommand(private val url: String) :
            ViewCommand<PaymentView>("paymentFinished", SingleStateStrategy2::class.java) {
        override fun apply(view: PaymentView) = view.paymentFinished(url)
    }

    /**
     * AddToEndStrategy appends each call, so every URL is replayed in order.
     */
    inner class ShowUrlCommand(private val sale: Sale, private val url: String) :
        ViewCommand<PaymentView>("showUrl", AddToEndStrategy::class.java) {
        override fun apply(view: PaymentView) = view.showUrl(sale, url)
    }

    /**
     * SingleStateStrategy clears earlier commands, leaving only this error for reattached views.
     */
    inner class ShowErrorCommand(private val error: Any?) :
            ViewCommand<PaymentView>("showError", SingleStateStrategy::class.java) {
        override fun apply(view: PaymentView) = view.showError(error)
    }

    /**
     * Not stored; only views attached at the moment receive it.
     */
    inner class NotifyErrorCommand(private val error: Any?) :
            ViewCommand<PaymentView>("notifyError", SkipStrategy::class.java) {
        override fun apply(view: PaymentView) = view.notifyError(error)
    }
}
