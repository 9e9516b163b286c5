package ru.zenriza.cinema.repertory.presentation.info

/**
 * Content for the screen: HTML text, or a page URL that the fragment loads first when it is set.
 */
data class CinemaInfoViewModel(
    val cinemaInfo: String? = null,
    val cinemaInfoUrl: String? = null
)
