/*
 * Sets per-item offsets in a RecyclerView by running a filter and, if it passes, an offset rule on
 * position info that is built for each view. The secondary constructors build a linear-list rule
 * from spacing, edge offset and orientation.
 */
package ru.zenriza.cinema.core.recycler

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
  private val filter: (ItemPositionInfo) -> Boolean,
  private val offsetModifier: (ItemPositionInfo, Rect) -> Unit
) : RecyclerView.ItemDecoration() {

  companion object {}

  /**
   * Edge offset only: no spacing between items, vertical layout.
   */
  constructor(@IntRange(from = 0) edgeOffset: Int) : this(0, edgeOffset, LinearLayout.VERTICAL.toLong())

  // Puts edgeOffset before the first and after the last item, spacing after every other item
  constructor(
    spacing: Int,
    edgeOffset: Int,
    orientation: Long
  ) : this({ true }, { info, rect ->
    val start = when (info.isFirst) {
      true -> edgeOffset
      else -> 0
    }
    val end = when (info.isLast) {
      true -> edgeOffset
      else -> spacing
    }
    // Example: spacing 8, edgeOffset 16, vertical, three items gives tops 16, 0, 0 and bottoms 8,
    // 8, 16. A single item gets 16 on both sides.
    if (orientation == LinearLayout.VERTICAL.toLong()) {
      rect.set(0, start, 0, end)
    } else {
      rect.set(start, 0, end, 0)
    }
  })

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Each property is recomputed on every read, so a filter pays only for what it reads. A view
    // with no adapter position gets -1, which makes viewType -1 and isFirst false.
    val positionInfo = object : ItemPositionInfo {
      override val position: Int
        get() = parent.getChildAdapterPosition(view)
      override val viewType: Int
        get() = parent.adapter?.takeIf { position >= 0 }?.let { it.getItemViewType(position) } ?: -1
      override val nextViewType: Int
        get() = parent.adapter?.let { adapter ->
          if (position < adapter.itemCount - 1) {
            adapter.getItemViewType(position + 1)
          } else {
            -1
          }
        } ?: -1
      override val isFirst: Boolean
        get() = position == 0
      // isLast counts against state.itemCount, while nextViewType counts against the adapter's
      // itemCount.
      override val isLast: Boolean
        get() = position == state.itemCount - 1
    }
    if (filter(positionInfo)) {
      offsetModifier(positionInfo, outRect)
    }
  }
}
