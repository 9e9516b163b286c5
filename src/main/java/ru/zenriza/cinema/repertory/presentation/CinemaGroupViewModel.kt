/*
 * Groups cinema infos together as a single repertory list entry.
 */
package ru.zenriza.cinema.repertory.presentation

data class CinemaGroupViewModel(val cinemas: List<CinemaInfo>) : RepertoryItem()
