package ru.zenriza.cinema.repertory.di

import dagger.Component
import ru.zenriza.cinema.repertory.presentation.info.CinemaInfoPresenter

/**
 * DI компонент страницы информации о кинотеатре
 */
@Component(modules = [CinemaInfoServiceModule::class])
interface CinemaInfoComponent {

    /**
     * Only the presenter is injected through this component.
     */
    fun inject(presenter: CinemaInfoPresenter)
}
