/*
 * Content view for the city selector. AddToEndStrategy queues every showCity call in the view
 * state, so a reattached view receives it again.
 */
package ru.zenriza.cinema.city.presentation

import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.city.model.CitySelectorContentViewModel
import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.shared.model.entity.City

interface CitySelectorView : ContentStateView<CitySelectorContentViewModel> {

    @StateStrategyType(AddToEndStrategy::class)
    fun showCity(city: City)
}
