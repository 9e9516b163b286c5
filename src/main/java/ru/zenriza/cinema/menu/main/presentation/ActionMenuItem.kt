package ru.zenriza.cinema.menu.main.presentation

/**
 * The action takes no arguments, so any state it needs must be captured by the lambda.
 */
class ActionMenuItem(val titleRes: Int, val iconRes: Int, val action: () -> Unit) : MenuItem()
