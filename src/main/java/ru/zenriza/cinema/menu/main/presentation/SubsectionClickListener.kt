/*
 * On click, runs the action of the ActionItem at the holder's position in the subsection adapter;
 * no type check is needed, since items holds only ActionItems.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View

internal class SubsectionClickListener(private val holder: MenuAdapter.SubsectionAdapter.SubsectionViewHolder,
                                       private val adapter: MenuAdapter.SubsectionAdapter) : View.OnClickListener {
    override fun onClick(p0: View?) {
        adapter.items[holder.adapterPosition].action()
    }
}
