/*
 * Adds SkipStrategy notifications, which reach only currently attached views and are never
 * replayed.
 */
package ru.zenriza.cinema.f.mvp

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SkipContentView<T> : ContentStateView<T> {

    @StateStrategyType(SkipStrategy::class)
    fun notifyError(error: Any?)

    @StateStrategyType(SkipStrategy::class)
    fun notifyContent(content: T?) {}
}
