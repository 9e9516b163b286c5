/*
 * Injects dependencies into the confirm screen's fragment and, through a separate overload, its
 * presenter.
 */
package ru.zenriza.cinema.confirm.di

import ru.zenriza.cinema.confirm.presentation.ConfirmFragment
import ru.zenriza.cinema.confirm.presentation.ConfirmPresenter

interface ConfirmInjector {
    fun inject(fragment: ConfirmFragment)

    fun inject(presenter: ConfirmPresenter)
}
