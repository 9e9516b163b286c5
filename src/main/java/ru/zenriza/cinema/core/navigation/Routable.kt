/*
 * Implemented by anything exposing an AppRouter; NavigationActivity is one.
 */
package ru.zenriza.cinema.core.navigation

interface Routable {
    val router: AppRouter
}
