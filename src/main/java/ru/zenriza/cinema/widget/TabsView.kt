/*
 * A RecyclerView with a fixed horizontal LinearLayoutManager that shows tabs for a ViewPager. Call
 * the adapter's setUp first, then setUpWithAdapter: setUp turns on stable ids and routes page
 * changes to selectPosition. selectPosition rebinds the tabs and scrolls the strip, using the
 * RecyclerView that the adapter remembers while it is attached.
 */
package ru.zenriza.cinema.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * Horizontal tab strip kept in step with a ViewPager: the page selected in the pager selects its
 * tab, and the strip scrolls to it.
 */
open class TabsView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {

    /**
     * Created with the view and installed in init; it stays public so callers can query or scroll
     * the strip.
     */
    val tabsLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    var tabsAdapter: TabsAdapter? = null
        private set

    init {
        layoutManager = tabsLayoutManager
    }

    fun setUpWithAdapter(adapter: TabsAdapter) {
        tabsAdapter = adapter
        // Both properties are set: tabsAdapter keeps the TabsAdapter type for callers, and the
        // base adapter property drives the list.
        this.adapter = adapter
    }

    /**
     * Tabs for the pages of [viewPager]. Subclasses call [setUp] before the adapter is attached.
     */
    abstract class TabsAdapter(protected val viewPager: ViewPager) : Adapter<ViewHolder>() {

        /**
         * Stays NO_POSITION until the first selection, so no tab is marked before then.
         */
        var selectedPosition: Int = NO_POSITION
            private set

        private var recyclerView: RecyclerView? = null

        /**
         * Ids come from getItemId, and each page selected in the pager selects its tab.
         */
        fun setUp() {
            // RecyclerView refuses to change stable ids once the adapter has observers, which is
            // why setUp must run before the adapter is attached.
            setHasStableIds(true)
            viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectPosition(position)
                }
            })
        }

        /**
         * Rebinds the tab that was selected and the new one, and scrolls the strip to the new one.
         */
        fun selectPosition(position: Int) {
            val previous = selectedPosition
            selectedPosition = position
            // Skipped on the first selection, when no earlier tab exists. Selecting the current
            // position again notifies the same item twice.
            if (previous != NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(position)
            // Null while the adapter is detached; a page change then only updates selectedPosition
            // and nothing scrolls.
            recyclerView?.smoothScrollToPosition(position)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            // Kept so that selectPosition can scroll the list it is shown in.
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = null
        }
    }
}
