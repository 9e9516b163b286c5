/*
 * Bundles the featured rows for display with the filters offered alongside them.
 */
package ru.zenriza.cinema.featured.presentation

data class FeaturedListContentViewModel(
    val content: List<FeaturedListContentElementViewModel>,
    val filters: List<FeaturedFilter>
)
