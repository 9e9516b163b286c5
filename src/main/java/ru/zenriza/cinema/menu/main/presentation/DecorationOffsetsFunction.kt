/*
 * Sets the spacing around each card in a card list, converting dp values through the holder's
 * resources.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.graphics.Rect
import ru.zenriza.cinema.core.recycler.ItemPositionInfo
import ru.zenriza.cinema.core.util.dpToPx as dpToPxRes

internal class DecorationOffsetsFunction(private val holder: MenuAdapter.CardListViewHolder) :
        (ItemPositionInfo, Rect) -> Unit {
    override fun invoke(positionInfo: ItemPositionInfo, rect: Rect) {
        holder.itemView.resources.run {
            rect.top = dpToPxRes(16)
            rect.bottom = dpToPxRes(8)

            // Example: a middle card gets 6 dp on each side, so neighbours sit 12 dp apart, while
            // the first and last cards get 16 dp at the outer edge.
            rect.left = dpToPxRes(if (positionInfo.isFirst) 16 else 6)
            rect.right = dpToPxRes(if (positionInfo.isLast) 16 else 6)
        }
    }
}
