/*
 * A stand-in for com.skydoves.expandablelayout.ExpandableLayout (not served here), with only the
 * members the app calls. Its first child is the parent layout, always shown; its second child is
 * the second layout, which expand() shows and collapse() hides (telling onExpandListener). It starts
 * collapsed.
 */
package com.skydoves.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    val parentLayout: View get() = getChildAt(0)

    val secondLayout: View get() = getChildAt(1)

    var isExpanded = false
        private set

    var onExpandListener: OnExpandListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        secondLayout.visibility = View.GONE
    }

    /**
     * Shows the second layout at once; the real layout animates the expansion.
     */
    fun expand() {
        isExpanded = true
        secondLayout.visibility = View.VISIBLE
        onExpandListener?.onExpand(true)
    }

    fun collapse() {
        isExpanded = false
        secondLayout.visibility = View.GONE
        onExpandListener?.onExpand(false)
    }
}
