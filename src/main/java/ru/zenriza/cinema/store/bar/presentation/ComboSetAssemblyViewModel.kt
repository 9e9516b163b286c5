/*
 * Immutable data for one assembled combo set: modifier lists under string keys, icon URLs that may
 * be null, and a total price.
 */
package ru.zenriza.cinema.store.bar.presentation

data class ComboSetAssemblyViewModel(
    val id: String,
    val comboSetId: String,
    val content: Map<String, List<ComboSetModifierViewModel>>,
    val itemIconsUrl: List<String?>,
    val totalPrice: Long
)
