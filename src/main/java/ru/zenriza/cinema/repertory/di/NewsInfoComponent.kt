/*
 * Dagger component for the news info page. It has one inject per target, the fragment and the
 * presenter, and both are fed by NewsInfoServiceModule.
 */
package ru.zenriza.cinema.repertory.di

import dagger.Component
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoFragment
import ru.zenriza.cinema.repertory.presentation.news.news_info.NewsInfoPresenter

/**
 * DI компонент страницы информации о новостях
 */
@Component(modules = [NewsInfoServiceModule::class])
interface NewsInfoComponent {

    fun inject(fragment: NewsInfoFragment)

    fun inject(presenter: NewsInfoPresenter)
}
