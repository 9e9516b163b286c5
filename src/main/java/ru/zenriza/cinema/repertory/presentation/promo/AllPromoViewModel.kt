/*
 * Display data for the promo list: the promos exactly as PromoService returned them.
 */
package ru.zenriza.cinema.repertory.presentation.promo

import ru.zenriza.cinema.shared.model.entity.Promo

data class AllPromoViewModel(
  val promos: List<Promo>
)
