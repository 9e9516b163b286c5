/*
 * Keeps Moxy view commands for the confirmation-code screen so that a view which attaches or
 * reattaches is replayed the screen state it missed. Each CodeView method wraps its arguments in a
 * command and hands it to dispatchCommand. There the command's strategy first updates the stored
 * queue, and then the command is applied to every attached view. Most commands use
 * SingleStateStrategy and replace the whole stored state. The error and timer-tick commands use
 * SkipStrategy, so they reach only views attached at that moment. timerState and isStateApplied
 * let outside code read the stored queue.
 */
package ru.zenriza.cinema.code.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.SingleStateStrategy

class ConfirmCodeViewState : MvpViewState<CodeView>(), CodeView {

    override fun showProgress() = dispatchCommand(ShowLoadingCommand())

    override fun showInitialLoading() = dispatchCommand(ShowInitialLoadingCommand())

    override fun showCodeInput() = dispatchCommand(ShowSuccessCommand())

    override fun showData(error: Any?) = dispatchCommand(ShowFailureCommand(error))

    /**
     * ShowCodeCommand is never stored, so a view attached after this call does not see it, and the
     * screen state stored before it stays in place.
     */
    override fun showError(code: String) = dispatchCommand(ShowCodeCommand(code))

    override fun showContent(content: CodeContentViewModel) = dispatchCommand(ShowInitialContentCommand(content))

    override fun showContentUpdate(content: CodeContentViewModel) = dispatchCommand(ShowResendContentCommand(content))

    override fun showPhone(token: String) = dispatchCommand(ShowTimeoutCommand(token))

    override fun showPhoneWithTimer(token: String, resendTimerInitialValue: Long) {
        dispatchCommand(StartTimerCommand(token, resendTimerInitialValue))
    }

    override fun showResendTimer(seconds: Long) {
        dispatchCommand(UpdateTimerCommand(seconds))
    }

    // Token and timer value of the showPhoneWithTimer command kept in the current state, if any.
    val timerState: Pair<String, Long>?
        get() {
            // seconds is the value first given to showPhoneWithTimer, not the latest tick,
            // because ticks use SkipStrategy and are never kept in the state.
            val showTimer = viewCommands.currentState.find { it is StartTimerCommand }
            // Every command here either replaces the stored state or is skipped, so the current
            // state holds at most one command. The timer is therefore found only while it is the
            // latest stored command; for example, calling showProgress after showPhoneWithTimer
            // makes this return null.
            return if (showTimer != null) {
                (showTimer as StartTimerCommand).token to showTimer.seconds
            } else {
                null
            }
        }

    // True when the view has saved commands and all of them are still in the current state.
    fun isStateApplied(v: CodeView) =
        viewStates[v]
            .takeIfNotEmpty()
            ?.filter { it !in viewCommands.currentState }
            ?.isEmpty()
            ?: false

    /**
     * beforeApply runs even when no view is attached, so the strategy still records the command
     * for replay on attach. apply and afterApply run only when at least one view exists.
     */
    private fun dispatchCommand(command: ViewCommand<CodeView>) {
        viewCommands.beforeApply(command)
        views.takeIfNotEmpty()?.let { currentViews ->
            currentViews.forEach { command.apply(it) }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Turns a null or empty collection into null so callers can chain with ?. and fall back; here
     * it makes dispatchCommand skip applying when no view is attached.
     */
    private fun <T, C : Collection<T>> C?.takeIfNotEmpty(): C? =
        if (this != null && !isEmpty()) this else null

    /**
     * Each command passes its name string and strategy class to the Moxy base, and apply replays
     * the matching CodeView call with the captured arguments.
     */
    private inner class ShowInitialLoadingCommand :
        ViewCommand<CodeView>(
            "showInitialLoading",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showInitialLoading()
    }

    private inner class ShowInitialContentCommand(private val content: CodeContentViewModel) :
        ViewCommand<CodeView>(
            "showInitialContent",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showContent(content)
    }

    private inner class ShowResendContentCommand(private val content: CodeContentViewModel) :
        ViewCommand<CodeView>(
            "showResendContent",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showContentUpdate(content)
    }

    private inner class ShowLoadingCommand :
        ViewCommand<CodeView>(
            "showLoading",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showProgress()
    }

    private inner class ShowCodeCommand(private val code: String) :
        ViewCommand<CodeView>(
            "showCode",
            SkipStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showError(code)
    }

    private inner class ShowSuccessCommand :
        ViewCommand<CodeView>(
            "showSuccess",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showCodeInput()
    }

    private inner class ShowFailureCommand(private val error: Any?) :
        ViewCommand<CodeView>(
            "showFailure",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showData(error)
    }

    private inner class ShowTimeoutCommand(private val token: String) :
        ViewCommand<CodeView>(
            "showTimeout",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showPhone(token)
    }

    /**
     * token and seconds are public, unlike the other commands' fields, so timerState can read them
     * back from the stored queue.
     */
    private inner class StartTimerCommand(
        val token: String,
        val seconds: Long,
    ) : ViewCommand<CodeView>(
        "startTimer",
        SingleStateStrategy::class.java,
    ) {
        override fun apply(view: CodeView) = view.showPhoneWithTimer(token, seconds)
    }

    /**
     * Ticks are not stored, so a reattached view gets only the showPhoneWithTimer value until the next
     * tick arrives.
     */
    private inner class UpdateTimerCommand(private val seconds: Long) :
        ViewCommand<CodeView>(
            "updateTimer",
            SkipStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showResendTimer(seconds)
    }
}
