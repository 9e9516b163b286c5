/*
 * Holds one snapshot of the bar screen: bar items paired with their cart counts, combo sets, the
 * in-hall flag and an optional restaurant link.
 */
package ru.zenriza.cinema.store.bar.presentation

import ru.zenriza.cinema.store.common.presentation.StoreItemViewModel

data class BarContentViewModel(
  val barItems: List<Pair<StoreItemViewModel, Int>>,
  val comboSets: List<ComboSetViewModel>,
  val isInHallOrder: Boolean,
  val restaurantUrl: String?
)
