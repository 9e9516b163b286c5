/*
 * Splash view contract adding one command that shows a chosen city with the profile flag.
 */
package ru.zenriza.cinema.splash.presentation

import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.shared.model.entity.City

interface SplashView : ContentStateView<SplashContentViewModel> {

    /**
     * Replaces all queued view commands, so reattached views receive only this one.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showContent(cityID: City, hasProfile: Boolean)
}
