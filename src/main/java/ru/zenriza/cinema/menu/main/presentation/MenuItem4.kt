/*
 * Sealed root type for the rows that MenuAdapter lists and dispatches on.
 */
package ru.zenriza.cinema.menu.main.presentation

sealed class MenuItem4
