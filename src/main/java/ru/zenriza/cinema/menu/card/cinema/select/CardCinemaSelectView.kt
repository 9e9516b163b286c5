/*
 * Cinema picker view contract: the content view plus navigate-back and empty-state commands.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.menu.card.CardCinemaGroup

interface CardCinemaSelectView: ContentStateView<List<CardCinemaGroup>> {

    /**
     * AddToEnd queues each call and replays it to views that reattach.
     */
    @StateStrategyType(value = AddToEndStrategy::class)
    fun navigateBack()

    @StateStrategyType(value = AddToEndStrategy::class)
    fun showEmptyState()

}
