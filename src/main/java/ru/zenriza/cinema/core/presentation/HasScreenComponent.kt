/*
 * The component is read through a val property named settings.
 */
package ru.zenriza.cinema.core.presentation

import ru.zenriza.cinema.core.di.ScreenComponent

/** Supplies a [ScreenComponent]. */
interface HasScreenComponent {
    val settings: ScreenComponent
}
