/*
 * Holds the ProfileSettingsPresenterModel given to the profile settings dependency setup.
 */
package ru.zenriza.cinema.profile.setting.di

import ru.zenriza.cinema.profile.setting.presentation.ProfileSettingsPresenterModel

class ProfileSettingsModule(val presenterModel: ProfileSettingsPresenterModel)
