/*
 * Both commands use OneExecutionStateStrategy, so each one is delivered once and not replayed when
 * a view attaches again.
 */
package ru.zenriza.cinema.menu.main.presentation

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.f.mvp.SkipContentView

interface MenuView : SkipContentView<MenuContent> {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLogoutError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onLogout()

}
