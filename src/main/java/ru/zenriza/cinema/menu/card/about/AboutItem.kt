/*
 * Sealed root for card-about list rows, so adapter matches are exhaustive.
 */
package ru.zenriza.cinema.menu.card.about

sealed class AboutItem
