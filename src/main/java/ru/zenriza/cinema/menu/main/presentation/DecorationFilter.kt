/*
 * A predicate that accepts every item position, so the decoration applies to all items.
 */
package ru.zenriza.cinema.menu.main.presentation

import ru.zenriza.cinema.core.recycler.ItemPositionInfo

internal object DecorationFilter : (@kotlin.ParameterName(name = "info") ItemPositionInfo) -> Boolean {
    override fun invoke(info: ItemPositionInfo) = true
}
