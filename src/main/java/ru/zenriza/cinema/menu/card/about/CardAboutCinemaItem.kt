/*
 * A list row that wraps one CardCinema for the adapter's cinema type.
 */
package ru.zenriza.cinema.menu.card.about

import ru.zenriza.cinema.menu.card.CardCinema

class CardAboutCinemaItem(
    val cinema: CardCinema
) : AboutItem()
