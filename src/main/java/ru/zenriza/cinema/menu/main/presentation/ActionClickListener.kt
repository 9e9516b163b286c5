/*
 * On click, runs the action of the ProfileActionItem at the holder's current adapter position;
 * other item types are ignored.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View

internal class ActionClickListener(
        private val holder: MenuAdapter.ActionViewHolder,
        private val adapter: MenuAdapter) : View.OnClickListener {
    override fun onClick(p0: View?) {
        (adapter.items[holder.adapterPosition] as? ProfileActionItem)?.action?.invoke()
    }

}
