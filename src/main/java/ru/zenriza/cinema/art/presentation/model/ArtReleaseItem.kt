/*
 * Flat release row built by ArtPresenter.mapToItems. Its text fields are never null and are empty
 * when the release lacks them, while date and screenshot may be null.
 */
package ru.zenriza.cinema.art.presentation.model

import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Rating

data class ArtReleaseItem(
        val releaseId: String,
        val title: String,
        val description: String,
        val genre: String,
        val date: LocalDate?,
        val screenshot: String?,
        val genresIds: List<Int>,
        val rating: Rating
        )
