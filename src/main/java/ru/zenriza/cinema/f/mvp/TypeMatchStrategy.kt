/*
 * Evicts every history command whose strategy class equals strategyClass(), whatever the incoming
 * command is.
 */
package ru.zenriza.cinema.f.mvp

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy
import kotlin.reflect.KClass

/**
 * Replaces history commands whose strategy is [strategyClass].
 */
abstract class TypeMatchStrategy : CommandFilterStrategy() {
    final override fun <View : MvpView> shouldReplace(
        fromHistory: ViewCommand<View>,
        incoming: ViewCommand<View>
    ): Boolean {
        val type = fromHistory.strategyType
        // strategyType is a Java Class, so it is converted to KClass before comparing.
        return type.kotlin == strategyClass()
    }

    abstract fun strategyClass(): KClass<out StateStrategy>
}
