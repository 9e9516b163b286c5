/*
 * Wraps the list of city rows shown by the selector.
 */
package ru.zenriza.cinema.city.model

data class CitySelectorContentViewModel(
    val display: List<CitySelectorItemViewModel>
)
