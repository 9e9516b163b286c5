/*
 * Wraps a list of promos as one entry of the repertory item list.
 */
package ru.zenriza.cinema.repertory.presentation

import ru.zenriza.cinema.shared.model.entity.Promo

data class PromoGroupViewModel(val promos: List<Promo>) : RepertoryItem()
