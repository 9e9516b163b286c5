/*
 * The provider holds no fields, and getViewState returns a ProfileSettingsViewState as the general
 * MvpViewState type that Moxy expects.
 */
package ru.zenriza.cinema.profile.setting.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by name and takes a new ProfileSettingsViewState for each ProfileSettingsPresenter.
 */
open class `ProfileSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileSettingsViewState()
}
