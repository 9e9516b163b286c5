/*
 * Wraps a list of banners as one entry of the repertory item list.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.shared.model.entity.Banner

data class BannerGroupViewModel(
    val banners: List<Banner>
) : RepertoryItem()
