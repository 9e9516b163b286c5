package ru.zenriza.cinema.featured.model.entity

import androidx.annotation.Keep
import ru.zenriza.cinema.shared.model.entity.Release

/**
 * Ответ на запрос списка релизов.
 * @param releases список релизов
 * @param qualifiers квалификаторы релизов
 */
@Keep
data class FeaturedReleases(
    val releases: List<Release>,
    val qualifiers: List<String>
)
