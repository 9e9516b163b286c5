package ru.zenriza.cinema.core

/**
 * Supplies an ordered list of screen items to whoever displays them.
 */
interface ScreenListProvider {
  val screens: List<ScreenItem>
}
