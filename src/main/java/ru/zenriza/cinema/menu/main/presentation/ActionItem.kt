/*
 * Menu entry that pairs a title with a no-argument callback.
 */
package ru.zenriza.cinema.menu.main.presentation

internal class ActionItem(
    val title: String,
    val action: () -> Unit,
) : MenuItem4()
