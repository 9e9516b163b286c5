/*
 * Position predicate that accepts every item, whatever its position info holds.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.core.recycler.ItemPositionInfo

internal object AlwaysTrueFilter : (ItemPositionInfo) -> Boolean {

    override fun invoke(item: ItemPositionInfo): Boolean =
        true
}
