/*
 * A Moxy state strategy that stores an incoming command only while fewer than five seat-checked
 * commands are held.
 */
package ru.zenriza.cinema.scheme.presentation

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

class LimitedAddStrategy : StateStrategy {
	override fun <T : MvpView> beforeApply(
		currentState: MutableList<ViewCommand<T>>,
		incomingCommand: ViewCommand<T>
	) {
		// Only SeatCheckedCommand entries count toward the cap.
		val currentCommands = currentState.count { it is SchemeViewState.SeatCheckedCommand }
		// With four stored the command is added, and with five it is not stored.
		if (currentCommands < 5) {
			currentState.add(incomingCommand)
		}
	}

	override fun <T : MvpView> afterApply(
		currentState: MutableList<out ViewCommand<T>>,
		incomingCommand: ViewCommand<T>
	) {
		//NO OP
	}
}
