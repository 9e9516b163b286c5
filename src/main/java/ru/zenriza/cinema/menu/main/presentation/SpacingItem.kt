package ru.zenriza.cinema.menu.main.presentation

/**
 * Menu entry that carries only a spacing amount.
 */
internal class SpacingItem(val spacing: Int) : MenuItem4()
