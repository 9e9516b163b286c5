/*
 * Whole repertory screen state: item groups, optional cinema details, item type codes and a
 * visibility flag.
 */
package ru.zenriza.cinema.repertory.presentation

data class RepertoryViewModel(
    val items: List<RepertoryItem>,
    val cinemaExtendedInfo: CinemaInfoViewModel?,
    val primaryItemType: Int,
    val regularItemType: Int,
    val showCinemaExtendedInfo: Boolean
)
