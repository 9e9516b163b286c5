/*
 * Drops the whole list if it is empty or if any group has no cinemas.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import ru.zenriza.cinema.menu.card.CardCinemaGroup
import rx.functions.Func1

object HasCinemasPredicate : Func1<List<CardCinemaGroup>, Boolean> {
    override fun call(t: List<CardCinemaGroup>) = t.isNotEmpty() && t.all { it.cinemas.isNotEmpty() }
}
