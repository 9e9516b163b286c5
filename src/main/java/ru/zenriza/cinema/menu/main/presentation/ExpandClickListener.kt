/*
 * Opens or closes a section's ExpandableLayout on click and turns its arrow to match.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View
import com.skydoves.expandablelayout.ExpandableLayout

internal class ExpandClickListener(private val holder: MenuAdapter.CustomSectionViewHolder,
                                   private val layout: ExpandableLayout) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // toggle the section, then turn the arrow by half a circle
        if (layout.isExpanded) layout.collapse() else layout.expand()
        // The turn is relative, not to a fixed angle, so its direction depends on isExpanded as
        // read after the toggle call.
        holder.sectionArrow.animate()
                .rotationBy((if (layout.isExpanded) 1 else -1) * 180f)
                .start()
    }

}
