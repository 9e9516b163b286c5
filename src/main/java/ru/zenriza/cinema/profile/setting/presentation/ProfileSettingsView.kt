/*
 * Lists the commands the settings presenter sends to its screen, each with a Moxy strategy that
 * decides what is replayed to a view that attaches again. Profile, items and button state keep
 * only their latest call. showSaving, onSaved and hideSaving share the "saving" tag, so the newest
 * of them stands for the others, as the note on hideSaving states.
 */
package ru.zenriza.cinema.profile.setting.presentation

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.f.mvp.TagStrategy
import ru.zenriza.cinema.menu.main.presentation.CardViewModelBase

interface ProfileSettingsView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProfile(viewModel: ProfileSettingsViewModel)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(item1: CardViewModelBase?, item2: CardViewModelBase?, item3: CardViewModelBase?)

    @StateStrategyType(TagStrategy::class, tag = "saving")
    fun showSaving()

    @StateStrategyType(TagStrategy::class, tag = "saving")
    fun onSaved()

    /**
     * A one-off request, skipped when no view is attached instead of being replayed later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showDate(year: Int, month: Int, day: Int)

    /**
     * Replaces any queued saving state, so a view that attaches later does not show the indicator.
     */
    @StateStrategyType(TagStrategy::class, tag = "saving")
    fun hideSaving()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveButtonEnabled(enabled: Boolean)
}
