/*
 * Immutable display state of one combo set: price, groups and completion.
 */
package ru.zenriza.cinema.store.comboset.presentation

data class ComboSetViewModel(
    val id: String,
    val title: String,
    val totalPrice: Long,
    val modifierGroups: List<ModifierGroupViewModel>,
    val isCompleted: Boolean,
)
