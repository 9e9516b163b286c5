/*
 * Wraps repertory trailers as one entry of the repertory item list.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.shared.model.entity.RepertoryTrailer

data class TrailerGroupViewModel(
    val trailers: List<RepertoryTrailer>
) : RepertoryItem()
