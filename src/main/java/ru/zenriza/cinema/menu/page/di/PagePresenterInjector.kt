/*
 * Declares the single hook through which a PagePresenter receives its dependencies.
 */
package ru.zenriza.cinema.menu.page.di

import ru.zenriza.cinema.menu.page.PagePresenter

interface PagePresenterInjector {
    fun inject(presenter: PagePresenter)
}
