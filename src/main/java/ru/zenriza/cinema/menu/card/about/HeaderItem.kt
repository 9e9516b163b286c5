/*
 * Singleton row that marks the header above the cinema rows.
 */
package ru.zenriza.cinema.menu.card.about

object HeaderItem : AboutItem()
