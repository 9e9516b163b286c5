/*
 * Holds the data for one modifier group; a null limit leaves that side unbounded.
 */
package ru.zenriza.cinema.store.comboset.presentation

data class ModifierGroupViewModel(
    val id: String,
    val title: String,
    val minLimit: Int?,
    val maxLimit: Int?,
    val modifierItems: List<ModifierViewModel>,
    val alreadySelectedItems: List<ModifierViewModel>,
    val isCompleted: Boolean
)
