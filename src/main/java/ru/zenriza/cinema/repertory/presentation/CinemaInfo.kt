/*
 * Pairs a cinema with its contacts, which may be null.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.shared.model.entity.Cinema

data class CinemaInfo(
    val cinema: Cinema,
    val cinemaContacts: CinemaContacts?
)
