/*
 * Lets Moxy create a ProfileSettingsPresenter and store it in the fragment. getPresenterFields
 * returns one field descriptor, whose providePresenter builds a new presenter and whose bind
 * assigns it to target.presenter.
 */
package ru.zenriza.cinema.profile.setting.presentation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Связывает поле presenter фрагмента [ProfileSettingsFragment] с его презентером.
 */
open class `ProfileSettingsFragment$$PresentersBinder` : PresenterBinder<ProfileSettingsFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in ProfileSettingsFragment>> =
    mutableListOf(ProfileSettingsPresenterField())

  /**
   * Создаёт [ProfileSettingsPresenter] и присваивает его полю presenter фрагмента.
   */
  inner class ProfileSettingsPresenterField :
    PresenterField<ProfileSettingsFragment>(
      "presenter",
      null,
      ProfileSettingsPresenter::class.java
    ) {
    override fun bind(target: ProfileSettingsFragment, presenter: MvpPresenter<*>) {
      // The cast throws if a presenter of another type is passed in.
      target.presenter = presenter as ProfileSettingsPresenter
    }

    override fun providePresenter(delegateTag: ProfileSettingsFragment) =
      ProfileSettingsPresenter()
  }
}
