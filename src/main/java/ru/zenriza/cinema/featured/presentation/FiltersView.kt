/*
 * Shows one button per filter, rebuilding them on each assignment of filters and passing clicks to
 * onItemClick.
 */
package ru.zenriza.cinema.featured.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.featured.R
import ru.zenriza.cinema.widget.MaterialButton

class FiltersView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    ResourcesProvider {

    var filters = emptyList<FeaturedFilter>()
        set(value) {
            // Old buttons are removed first, so assigning filters again replaces them rather than
            // adding to them.
            removeAllViews()
            value.forEachIndexed { index, item ->
                val button = inflate(context, R.layout.featured_filter_button, null) as MaterialButton
                with(button) {
                    text = item.title(resources)
                    // The listener reads onItemClick at click time, so a handler set after filters
                    // still receives clicks.
                    setOnClickListener { onItemClick(item) }
                }
                addView(
                    button,
                    LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(32)).apply {
                        // The first button gets a 16dp left margin and the others 4dp. Only the
                        // last gets a 16dp right margin, so a single button gets both.
                        setMargins(
                            if (index == 0) dpToPx(16) else dpToPx(4),
                            dpToPx(12),
                            if (index == value.size - 1) dpToPx(16) else 0,
                            dpToPx(12)
                        )
                    }
                )
            }
            field = value
        }

    var onItemClick: (FeaturedFilter) -> Unit = {}
}
