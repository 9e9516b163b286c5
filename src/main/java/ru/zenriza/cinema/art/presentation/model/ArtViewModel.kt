/*
 * Release items and genres, with a selected genre id that is set after construction.
 */
package ru.zenriza.cinema.art.presentation.model

import ru.zenriza.cinema.shared.model.entity.IdTitle

data class ArtViewModel(val releases: List<ArtReleaseItem>, val genres: List<IdTitle>) {
    var selectedGenreId: Int? = null
}
