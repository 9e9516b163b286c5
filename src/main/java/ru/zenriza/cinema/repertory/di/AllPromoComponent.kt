/*
 * Dagger component for the all-promo page. It injects the fragment and the presenter from the
 * PromoServiceModule bindings.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Component
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoFragment
import ru.zenriza.cinema.repertory.presentation.promo.AllPromoPresenter

/**
 * DI компонент страницы всех промо
 */
@Component(modules = [PromoServiceModule::class])
interface AllPromoComponent {

    fun inject(fragment: AllPromoFragment)

    fun inject(presenter: AllPromoPresenter)
}
