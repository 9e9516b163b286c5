/*
 * Declares injection hooks for the code screen's fragment and its presenter, one method each.
 */
package ru.zenriza.cinema.code.di

import ru.zenriza.cinema.code.presentation.CodeFragment
import ru.zenriza.cinema.code.presentation.CodePresenter

interface CodeInjector {

  fun injectFragment(fragment: CodeFragment)

  fun injectPresenter(presenter: CodePresenter)
}
