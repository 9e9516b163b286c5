/*
 * showBottomNavigation returns nothing, so callers cannot tell whether the bar was hidden.
 */
package ru.zenriza.cinema.core.presentation

/**
 * An activity with a bottom navigation bar that a tab's screen can bring back into view.
 */
interface BottomNavigationHolder {
    fun showBottomNavigation()
}
