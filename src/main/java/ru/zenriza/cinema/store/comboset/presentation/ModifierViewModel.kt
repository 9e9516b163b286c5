/*
 * Display data for one modifier option, with its price increase and current selection count.
 */
package ru.zenriza.cinema.store.comboset.presentation

data class ModifierViewModel(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val priceIncrease: Long,
    val selectedCount: Int,
    val multiSelect: Boolean,
)
