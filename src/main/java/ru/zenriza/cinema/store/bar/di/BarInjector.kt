/*
 * Declares the injection entry points that fill the bar presenter's and bar fragment's
 * dependencies.
 */
package ru.zenriza.cinema.store.bar.di

import ru.zenriza.cinema.store.bar.presentation.BarFragment
import ru.zenriza.cinema.store.bar.presentation.BarPresenter

interface BarInjector {

  fun inject(presenter: BarPresenter)

  fun inject(fragment: BarFragment)
}
