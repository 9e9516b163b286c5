/*
 * Data class bundling profile, pages, cinema id and three flags; profile and cinemaId may be null.
 */
package ru.zenriza.cinema.menu.main.presentation

data class MenuContent(
    val profile: ProfileContent?,
    val pages: List<PageViewModel>,
    val cinemaId: Int?,
    val hasFullProfile: Boolean,
    val hasNews: Boolean,
    val hasPromo: Boolean,
)
