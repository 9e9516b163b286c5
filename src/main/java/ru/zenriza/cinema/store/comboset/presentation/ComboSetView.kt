/*
 * Moxy view contract for the combo assembly screen. showComboSet keeps only its latest call for
 * replay. Total prices, group updates and completion flags pile up and are all replayed in order
 * to a reattached view.
 */
package ru.zenriza.cinema.store.comboset.presentation

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ComboSetView : MvpView {

    @StateStrategyType(AddToEndStrategy::class)
    fun showTotalPrice(totalPrice: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showComboSet(comboSet: ComboSetViewModel)

    @StateStrategyType(AddToEndStrategy::class)
    fun addModifierGroup(group: ModifierGroupViewModel)

    @StateStrategyType(AddToEndStrategy::class)
    fun setCompleted(isCompleted: Boolean)
}
