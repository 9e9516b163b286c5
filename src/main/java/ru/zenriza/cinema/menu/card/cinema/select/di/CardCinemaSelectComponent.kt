/*
 * Injection contract: inject fills the presenter's @Inject fields.
 */
package ru.zenriza.cinema.menu.card.cinema.select.di

import ru.zenriza.cinema.menu.card.cinema.select.CardCinemaSelectPresenter

interface CardCinemaSelectComponent {
    fun inject(presenter: CardCinemaSelectPresenter)
}
