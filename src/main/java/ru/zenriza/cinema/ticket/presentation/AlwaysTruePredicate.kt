/*
 * Function object that returns true for every item position, ignoring its argument.
 */
package ru.zenriza.cinema.ticket.presentation

import ru.zenriza.cinema.core.recycler.ItemPositionInfo

internal object AlwaysTruePredicate : (ItemPositionInfo) -> Boolean {
  override fun invoke(p1: ItemPositionInfo): Boolean {
    return true
  }
}
