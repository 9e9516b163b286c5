package ru.zenriza.cinema.menu.main.di

import ru.zenriza.cinema.menu.main.presentation.MenuFragment
import ru.zenriza.cinema.menu.main.presentation.MenuPresenter

/**
 * Представляет интерфейс компонента для выполнения внедрения зависимостей в [MenuPresenter]
 */
interface MenuComponent {
    /**
     * Внедряет зависимости в [presenter]
     *
     * @param presenter Цель внедрения зависимостей
     */
    fun inject(presenter: MenuPresenter)

    /**
     * Injects dependencies into the [presenter] fragment.
     */
    fun inject(presenter: MenuFragment)
}
