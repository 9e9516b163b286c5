package ru.zenriza.cinema.core.navigation

import ru.zenriza.cinema.core.di.ScreenComponent

/** Supplies a [ScreenComponent]. */
interface HasSettings {
    /**
     * Exposes the screen component to any caller holding this type.
     */
    fun getSettings(): ScreenComponent
}
