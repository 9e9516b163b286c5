/*
 * Injection contract that fills a CardAboutPresenter's injected fields.
 */
package ru.zenriza.cinema.menu.card.di

import ru.zenriza.cinema.menu.card.about.CardAboutPresenter

interface CardAboutComponent {
    fun inject(presenter: CardAboutPresenter)
}
