/*
 * Declares injection hooks for PhoneFragment and PhonePresenter, one method per target.
 */
package ru.zenriza.cinema.code.di

import ru.zenriza.cinema.code.presentation.PhoneFragment
import ru.zenriza.cinema.code.presentation.PhonePresenter

interface PhoneInjector {

  fun injectFragment(target: PhoneFragment)

  fun injectPresenter(target: PhonePresenter)
}
