/*
 * Dependency-injection contract for the combo set screen; the overloads are chosen by argument
 * type, so the presenter and the fragment are each injected through their own method.
 */
package ru.zenriza.cinema.store.comboset.di

import ru.zenriza.cinema.store.comboset.presentation.ComboSetFragment
import ru.zenriza.cinema.store.comboset.presentation.ComboSetPresenter

interface ComboSetViewBinder {

  /**
   * Injects presenter
   */
  fun inject(presenter: ComboSetPresenter)

  /**
   * Injects fragment
   */
  fun inject(fragment: ComboSetFragment)
}
