package ru.zenriza.cinema.scheme.presentation

/**
 * A price with its colour kept as a string.
 */
data class PriceAreaViewModel(val color: String, val price: Long)
