/*
 * Dagger component for the promo info page. It injects the presenter and the fragment from
 * PromoInfoServiceModule, which holds the page's presenter model.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Component
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoFragment
import ru.zenriza.cinema.repertory.presentation.promo.promo_info.PromoInfoPresenter

/**
 * DI компонент страницы информации о промо
 */
@Component(modules = [PromoInfoServiceModule::class])
interface PromoInfoComponent {

    fun inject(presenter: PromoInfoPresenter)

    fun inject(fragment: PromoInfoFragment)
}
