/*
 * One selector row: a city and whether it is marked selected.
 */
package ru.zenriza.cinema.city.model

import ru.zenriza.cinema.shared.model.entity.City

data class CitySelectorItemViewModel(
    val city: City,
    val selected: Boolean
)
