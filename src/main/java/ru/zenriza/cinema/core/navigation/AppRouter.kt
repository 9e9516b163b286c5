package ru.zenriza.cinema.core.navigation

/**
 * This is the router type NavigationActivity exposes through Routable.
 */
class AppRouter : ru.a.a.f()
