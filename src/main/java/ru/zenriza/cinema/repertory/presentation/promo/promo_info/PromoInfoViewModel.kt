/*
 * Carries a promo's title, body text and optional image link for display.
 */
package ru.zenriza.cinema.repertory.presentation.promo.promo_info

data class PromoInfoViewModel(
    val title: String,
    val body: String,
    val imageUrl: String?
)
