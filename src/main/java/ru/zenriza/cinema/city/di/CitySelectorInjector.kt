/*
 * Lets a component supply dependencies to a city selector presenter.
 */
package ru.zenriza.cinema.city.di

import ru.zenriza.cinema.city.presentation.CitySelectorPresenter

interface CitySelectorInjector {
    fun inject(presenter: CitySelectorPresenter)
}
