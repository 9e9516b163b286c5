/*
 * Sealed root of the card variants, so when-expressions over them can be exhaustive.
 */
package ru.zenriza.cinema.menu.main.presentation

internal sealed class CardItem
