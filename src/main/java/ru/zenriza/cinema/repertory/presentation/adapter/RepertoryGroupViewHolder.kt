package ru.zenriza.cinema.repertory.presentation.adapter

import android.view.View
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.RepertoryItem

/**
 * ViewHolder, предоставляющий доступ к [ReleaseGroupView2].
 *
 * @param itemView родительская [View] для дочернего представления
 *  [ReleaseGroupView2]
 */
class RepertoryGroupViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * The layout must contain repertory_group_item as a ReleaseGroupView2, otherwise this cast
     * throws.
     */
    internal val groupView = itemView.findView<View>(R.id.repertory_group_item) as ReleaseGroupView2<*>
}
