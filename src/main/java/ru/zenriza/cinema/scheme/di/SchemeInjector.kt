package ru.zenriza.cinema.scheme.di

import ru.zenriza.cinema.scheme.presentation.SchemeFragment
import ru.zenriza.cinema.scheme.presentation.SchemePresenter

/**
 * Интерфейс инъекции зависимостей для фрагмента и презентера со схемой зала.
 */
interface SchemeInjector {

    /**
     * Производит инъекцию зависимостей для презентера.
     *
     * @param presenter презентер, для которого производится инъекция
     */
    fun bindPresenter(presenter: SchemePresenter)

    /**
     * Производит инъекцию зависимостей для фрагмента.
     *
     * @param fragment фрагмент, для которого производится инъекция
     */
    fun bindFragment(fragment: SchemeFragment)
}
