package ru.zenriza.cinema.repertory.presentation.adapter

import android.view.View
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.RepertoryItem

/**
 * ViewHolder, предоставляющий доступ к [RepertoryGroupView].
 *
 * @param itemView родительская [View] для дочернего представления
 *  [RepertoryGroupView]
 */
class RepertoryGroupViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * The layout must contain repertory_group_item as a RepertoryGroupView, otherwise this cast
     * throws.
     */
    internal val groupView = itemView.findView<View>(R.id.repertory_group_item) as RepertoryGroupView<RepertoryItem>
}
