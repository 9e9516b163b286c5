/*
 * Immutable data for one modifier: its title, selected count and price increase.
 */
package ru.zenriza.cinema.store.bar.presentation

data class ComboSetModifierViewModel(
    val title: String,
    val selectedCount: Int,
    val priceIncrease: Long
)
