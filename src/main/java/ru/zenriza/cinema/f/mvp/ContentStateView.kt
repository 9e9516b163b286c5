/*
 * The four view states share SingleStateStrategy2, so the view state keeps only the latest one and
 * replays it to a newly attached view.
 */
package ru.zenriza.cinema.f.mvp

import moxy.MvpView
import moxy.viewstate.strategy.StateStrategyType

interface ContentStateView<T> : MvpView {

    @StateStrategyType(SingleStateStrategy2::class)
    fun showLoading()

    @StateStrategyType(SingleStateStrategy2::class)
    fun showError(error: Any?)

    @StateStrategyType(SingleStateStrategy2::class)
    fun showEmpty()

    @StateStrategyType(SingleStateStrategy2::class)
    fun showContent(content: T)
}
