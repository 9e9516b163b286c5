/*
 * Declares the two injection targets of the profile settings screen, its fragment and its
 * presenter, each with its own overload.
 */
package ru.zenriza.cinema.profile.setting.di

import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsFragment
import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsPresenter

interface ProfileSettingsInjector {
    fun inject(fragment: ProfileSettingsFragment)
    fun inject(presenter: ProfileSettingsPresenter)
}
