/*
 * Callbacks a city selector reports through: one delivers the chosen city, possibly null, with its
 * alerts, and the other closes it.
 */
package ru.zenriza.cinema.city.model

import ru.zenriza.cinema.core.model.entity.Alert
import ru.zenriza.cinema.shared.model.entity.City

interface CitySelectionListener {
    /**
     * The caller passes the chosen city and any alerts to show with it.
     */
    fun showCities(selectedCity: City?, alerts: List<Alert>)
    fun close()
}
