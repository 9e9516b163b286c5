package ru.zenriza.cinema.code.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy
import ru.zenriza.cinema.ui.mvp.SingleStateStrategy

/**
 * Sends each CodeView call as a Moxy command, so timerState and isStateApplied can read the kept
 * commands.
 */
class ConfirmCodeViewState : MvpViewState<CodeView>(), CodeView {

    override fun showLoading() = dispatchCommand(ShowLoadingCommand())

    override fun showInitialLoading() = dispatchCommand(ShowInitialLoadingCommand())

    override fun showSuccess() = dispatchCommand(ShowSuccessCommand())

    override fun showFailure(error: Any?) = dispatchCommand(ShowFailureCommand(error))

    override fun showCode(code: String) = dispatchCommand(ShowCodeCommand(code))

    override fun showInitialContent(content: CodeContentViewModel) = dispatchCommand(ShowInitialContentCommand(content))

    override fun showResendContent(content: CodeContentViewModel) = dispatchCommand(ShowResendContentCommand(content))

    override fun showTimeout(token: String) = dispatchCommand(ShowTimeoutCommand(token))

    override fun startTimer(token: String, resendTimerInitialValue: Long) {
        dispatchCommand(StartTimerCommand(token, resendTimerInitialValue))
    }

    override fun updateTimer(seconds: Long) {
        dispatchCommand(UpdateTimerCommand(seconds))
    }

    // Token and timer value of the startTimer command kept in the current state, if any.
    val timerState: Pair<String, Long>?
        get() {
            // seconds is the value first given to startTimer, not the latest updateTimer tick,
            // because ticks use SkipStrategy and are never kept in the state.
            val showTimer = viewCommands.currentState.find { it is StartTimerCommand }
            return if (showTimer != null) {
                (showTimer as StartTimerCommand).token to showTimer.seconds
            } else {
                // Null once the current state holds no StartTimerCommand.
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
     * beforeApply runs even when no view is attached, so a stored command can be replayed on
     * attach; afterApply runs only once at least one view has received it.
     */
    private fun dispatchCommand(command: ViewCommand<CodeView>) {
        viewCommands.beforeApply(command)
        views.takeIfNotEmpty()?.let { currentViews ->
            currentViews.forEach { command.apply(it) }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Null and empty both become null, so the ?. chains stop and the caller's elvis default
     * applies.
     */
    private fun <T, C : Collection<T>> C?.takeIfNotEmpty(): C? =
        if (this != null && !isEmpty()) this else null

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
        override fun apply(view: CodeView) = view.showInitialContent(content)
    }

    private inner class ShowResendContentCommand(private val content: CodeContentViewModel) :
        ViewCommand<CodeView>(
            "showResendContent",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showResendContent(content)
    }

    private inner class ShowLoadingCommand :
        ViewCommand<CodeView>(
            "showLoading",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showLoading()
    }

    /**
     * SkipStrategy is not kept in the state: a code sent while no view is attached is dropped and
     * never replayed.
     */
    private inner class ShowCodeCommand(private val code: String) :
        ViewCommand<CodeView>(
            "showCode",
            SkipStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showCode(code)
    }

    private inner class ShowSuccessCommand :
        ViewCommand<CodeView>(
            "showSuccess",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showSuccess()
    }

    private inner class ShowFailureCommand(private val error: Any?) :
        ViewCommand<CodeView>(
            "showFailure",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showFailure(error)
    }

    private inner class ShowTimeoutCommand(private val token: String) :
        ViewCommand<CodeView>(
            "showTimeout",
            SingleStateStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.showTimeout(token)
    }

    private inner class StartTimerCommand(
        val token: String,
        val seconds: Long,
    ) : ViewCommand<CodeView>(
        "startTimer",
        SingleStateStrategy::class.java,
    ) {
        override fun apply(view: CodeView) = view.startTimer(token, seconds)
    }

    /**
     * Ticks are not stored, so a reattached view gets only the startTimer value until the next
     * tick arrives.
     */
    private inner class UpdateTimerCommand(private val seconds: Long) :
        ViewCommand<CodeView>(
            "updateTimer",
            SkipStrategy::class.java,
        ) {
        override fun apply(view: CodeView) = view.updateTimer(seconds)
    }
}
