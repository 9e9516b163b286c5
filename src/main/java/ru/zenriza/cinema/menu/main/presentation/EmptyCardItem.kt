/*
 * Data-free singleton card variant that MenuContentAdapter renders as the add-card tile.
 */
package ru.zenriza.cinema.menu.main.presentation

internal object EmptyCardItem : CardItem()
