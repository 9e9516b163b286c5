/*
 * nextDay takes no arguments, so the implementer keeps track of the current day itself.
 */
package ru.zenriza.cinema.featured.presentation

/**
 * Moves the shown day forward by one.
 */
interface FeaturedHost {
    fun nextDay()
}
