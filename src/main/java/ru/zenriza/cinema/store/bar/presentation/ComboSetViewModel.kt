/*
 * Immutable display data for one combo set, with each assembly paired with an Int.
 */
package ru.zenriza.cinema.store.bar.presentation

data class ComboSetViewModel(
  val id: String,
  val title: String,
  val imageUrl: String?,
  val priceFrom: Long,
  val assemblies: List<Pair<ComboSetAssemblyViewModel, Int>>
)
