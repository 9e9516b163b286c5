package ru.zenriza.cinema.core.di

import ru.zenriza.cinema.core.navigation.AppRouter

/**
 * Wraps an AppRouter so that it can be passed around as one value.
 */
class RouterHolder(val router: AppRouter)
