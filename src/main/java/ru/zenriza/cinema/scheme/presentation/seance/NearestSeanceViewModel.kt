package ru.zenriza.cinema.scheme.presentation.seance

import org.threeten.bp.g

/**
 * A price of 0 hides the price in SeanceAdapter.
 */
data class NearestSeanceViewModel(
    val seanceId: String,
    val isCurrentSeance: Boolean,
    val seanceTime: g,
    val price: Long,
    val hasDifferentPrices: Boolean
)
