/*
 * Pairs a color string with a price for one price area.
 */
package ru.zenriza.cinema.scheme.presentation

data class PriceAreaModel(val color: String, val price: Long)
