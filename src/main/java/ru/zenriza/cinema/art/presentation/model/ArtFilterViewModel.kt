/*
 * One genre filter option, with an optional genre id, a label and a selection flag.
 */
package ru.zenriza.cinema.art.presentation.model

data class ArtFilterViewModel(val genreId: Int?, val title: String, val isSelected: Boolean)
