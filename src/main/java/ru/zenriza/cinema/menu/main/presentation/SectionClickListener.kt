/*
 * On click, runs the action of the ActionItem at the holder's current adapter position; other item
 * types are ignored.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View

internal class SectionClickListener(private val holder: MenuAdapter.SectionViewHolder,
                                    private val adapter: MenuAdapter) : View.OnClickListener {
    override fun onClick(p0: View?) {
        (adapter.items[holder.adapterPosition] as? ActionItem)?.action?.invoke()
    }
}
