/*
 * Moxy strategy base whose subclasses pick which earlier commands an incoming command evicts.
 */
package ru.zenriza.cinema.f.mvp

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndStrategy

/**
 * Drops the history commands matched by [shouldReplace] before adding the incoming one.
 */
abstract class CommandFilterStrategy : AddToEndStrategy() {
    override fun <View : MvpView> beforeApply(
        currentState: MutableList<ViewCommand<View>>,
        incomingCommand: ViewCommand<View>
    ) {
        // Filtering runs before super appends the incoming command, so that command is never
        // removed itself.
        currentState.removeAll { shouldReplace(it, incomingCommand) }
        super.beforeApply(currentState, incomingCommand)
    }

    abstract fun <View : MvpView> shouldReplace(
        fromHistory: ViewCommand<View>,
        incoming: ViewCommand<View>
    ): Boolean
}
