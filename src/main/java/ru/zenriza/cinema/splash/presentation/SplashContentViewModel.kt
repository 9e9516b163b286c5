/*
 * Holds the cities to display and a profile flag; the two-argument constructor leaves the current
 * selection null.
 */
package ru.zenriza.cinema.splash.presentation

import ru.zenriza.cinema.shared.model.entity.City

data class SplashContentViewModel(private val currentlySelected: City?,
                                  val display: List<City>,
                                  val hasProfile: Boolean) {

    constructor(display: List<City>, hasProfile: Boolean) : this(null, display, hasProfile)
}
