/*
 * Carries a cinema's contact list, optional image and info URLs, and optional highlights for
 * display.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.repertory.model.entity.CinemaHighlight

data class CinemaInfoViewModel(
    val cinemaId: Int,
    val cinemaContacts: List<CinemaContacts>,
    val imageUrl: String?,
    val infoUrl: String?,
    val highlights: List<CinemaHighlight>?
)
