/*
 * Moxy view contract for one ticket action, with confirmation, progress, success and error
 * commands. Each command uses SingleStateStrategy, so the view state keeps only the latest command
 * and replays just that one to a reattached view.
 */
package ru.zenriza.cinema.ticket.action.presentation

import moxy.MvpView
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TicketActionView : MvpView {

	@StateStrategyType(SingleStateStrategy::class)
	fun showConfirmation()

	@StateStrategyType(SingleStateStrategy::class)
	fun showProgress()

	@StateStrategyType(SingleStateStrategy::class)
	fun showSuccess()

	@StateStrategyType(SingleStateStrategy::class)
	fun showError(error: Any?)
}
