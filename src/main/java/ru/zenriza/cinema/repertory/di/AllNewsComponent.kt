/*
 * Dagger component for the all-news page. It injects the fragment and the presenter from the
 * NewsServiceModule bindings.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Component
import ru.zenriza.cinema.repertory.presentation.news.AllNewsFragment
import ru.zenriza.cinema.repertory.presentation.news.AllNewsPresenter

/**
 * DI компонент страницы всех новостей
 */
@Component(modules = [NewsServiceModule::class])
interface AllNewsComponent {

    fun inject(fragment: AllNewsFragment)

    fun inject(presenter: AllNewsPresenter)
}
