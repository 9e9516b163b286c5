/*
 * A Moxy strategy that, after a seat-unchecked command, removes every stored seat-checked command
 * for the same seat, leaving the unchecked command unstored.
 */
package ru.zenriza.cinema.scheme.presentation

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

class RemoveSeatStrategy : StateStrategy {
	override fun <T : MvpView> beforeApply(
		currentState: MutableList<out ViewCommand<T>>,
		incomingCommand: ViewCommand<T>
	) {
		//NO OP
	}

	override fun <T : MvpView> afterApply(
		currentState: MutableList<ViewCommand<T>>,
		incomingCommand: ViewCommand<T>
	) {
		// Throws ClassCastException if this strategy is used for any other command.
		incomingCommand as SchemeViewState.SeatUncheckedCommand
		var index = 0
		while (index < currentState.size) {
			val command = currentState[index]
			if (command is SchemeViewState.SeatCheckedCommand && command.seat == incomingCommand.seat) {
				currentState.removeAt(index)
				// Steps back after a removal so that the element shifted into this index is also
				// examined.
				index--
			}
			index++
		}
	}
}
