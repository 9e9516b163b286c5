package ru.zenriza.cinema.core

import android.os.Bundle

/**
 * Describes a screen by its optional argument bundle and whether it is active.
 */
interface ScreenItem {
  val arguments: Bundle?
  val isActive: Boolean
}
