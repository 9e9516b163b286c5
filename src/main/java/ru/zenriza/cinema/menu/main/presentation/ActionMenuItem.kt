/*
 * A profile menu entry holding Int text and icon values plus a click callback.
 */
package ru.zenriza.cinema.menu.main.presentation

internal class ProfileActionItem(val text: Int, val icon: Int, val action: () -> Unit) : MenuItem4()
