package ru.zenriza.cinema.menu.main.presentation

/**
 * Menu entry that carries only a header title (a string resource).
 */
internal class SpacingItem(val title: Int) : MenuItem4()
