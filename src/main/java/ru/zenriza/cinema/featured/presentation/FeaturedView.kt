/*
 * Declares the featured screen's view, which gets per-day content updates.
 */
package ru.zenriza.cinema.featured.presentation

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.f.mvp.SkipContentView

interface FeaturedView : SkipContentView<FeaturedContentViewModel> {
    /**
     * Moxy's SkipStrategy keeps this call out of view state, so views attaching later never replay
     * it.
     */
    @StateStrategyType(SkipStrategy::class)
    fun notifyContent(dayToUpdate: LocalDate, content: FeaturedListContentViewModel?)
}
