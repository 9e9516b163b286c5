/*
 * Draws a thin solid-color separator under each RecyclerView item that the filter accepts, and
 * reserves the same space below that item. Both getItemOffsets and onDraw first rebind the shared
 * ItemInfo to the current child. They then pass it to filter, and while drawing also to
 * paddingSelector. As a result, the values those lambdas read belong only to the child being
 * handled in that call.
 */
package ru.zenriza.cinema.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.ItemPositionInfo
import ru.zenriza.cinema.core.util.dpToPx as dpToPxFromResources
import ru.zenriza.cinema.core.util.dpToPx as dpToPxRes
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.R as AppR

class SeparatorDecoration(
  private val context: Context,
  @ColorInt private val color: Int = context.getAttrColor(AppR.attr.okui_separator_color_non_opaque),
  private val filter: (ItemPositionInfo) -> Boolean = { true },
  private val paddingSelector: (ItemPositionInfo) -> Int = { context.resources.dpToPxRes(8) },
) : RecyclerView.ItemDecoration() {

  private val divider = ColorDrawable(color)
  // Separator thickness in pixels: 0.3 dp converted by dpToPx. The same value is the bottom inset
  // in getItemOffsets and the rectangle height in onDraw, so the drawn line fills exactly the
  // reserved gap.
  private val offset = context.resources.dpToPxFromResources(0.3f)
  // One mutable instance is reused for every child, so filter and paddingSelector must not keep
  // the reference beyond their call.
  private val itemInfo = ItemInfo()

  /**
   * Position and view types of the item being decorated, refreshed by [bind] for each child
   */
  private class ItemInfo : ItemPositionInfo {
    private var itemCount: Int = 0
    private var groupStart: Int = RecyclerView.INVALID_TYPE
    private var groupEnd: Int = RecyclerView.INVALID_TYPE

    override var position: Int = 0
      private set

    // The bound item's own view type, or INVALID_TYPE when the child has no adapter position or
    // the list has no adapter.
    override val viewType: Int
      get() = groupStart

    // View type of the following item, or INVALID_TYPE for the last item or when the position or
    // adapter is missing.
    override val nextViewType: Int
      get() = groupEnd

    override val isFirst: Boolean
      get() = position == 0

    // Uses itemCount from State; with 5 items, position 4 is last. A child with NO_POSITION (-1)
    // counts as last only when itemCount is 0.
    override val isLast: Boolean
      get() = position == itemCount - 1

    fun bind(child: View, parent: RecyclerView, state: RecyclerView.State) {
      position = parent.getChildAdapterPosition(child)
      itemCount = state.itemCount
      groupStart = if (position == RecyclerView.NO_POSITION) RecyclerView.INVALID_TYPE
        else parent.adapter?.getItemViewType(position) ?: RecyclerView.INVALID_TYPE
      groupEnd = when {
        // The position < itemCount - 1 bound keeps the lookup inside the adapter. With 5 items,
        // position 3 reads the type of item 4, while position 4 gets INVALID_TYPE.
        position != RecyclerView.NO_POSITION && parent.adapter != null && position < itemCount - 1 ->
          parent.adapter?.getItemViewType(position + 1) ?: RecyclerView.INVALID_TYPE
        else -> RecyclerView.INVALID_TYPE
      }
    }
  }

  override fun onDraw(
    canvas: Canvas,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    val adapter = parent.adapter
    if (parent.layoutManager != null && adapter != null) {
      // Paired with restore after the loop, so the canvas goes back to the RecyclerView in the
      // state it arrived.
      canvas.save()
      val left: Int
      val right: Int
      // When the list clips to its padding, separators stay inside the padded area; otherwise they
      // span the full width.
      if (parent.clipToPadding) {
        left = parent.paddingStart
        right = parent.width - parent.paddingEnd
      } else {
        left = 0
        right = parent.width
      }

      val childCount = parent.childCount
      val layoutManager = parent.layoutManager
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        itemInfo.bind(child, parent, state)
        if (layoutManager != null && filter(itemInfo)) {
          // getDecoratedBottom includes the bottom inset added by getItemOffsets, so the line sits
          // in that gap; for example, a child bottom of 100 with an offset of 1 draws from 100 to
          // 101. Adding the rounded translationY makes separators move with items while they are
          // translated.
          val bottom = layoutManager.getDecoratedBottom(child) + Math.round(child.translationY)
          val top = bottom - offset
          // The padding is subtracted from both the left and right edges; by default it is 8 dp.
          val padding = paddingSelector(itemInfo)
          divider.setBounds(left + padding, top, right - padding, bottom)
          divider.draw(canvas)
        }
      }
      canvas.restore()
    }
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    // Only items that pass the filter get the bottom inset; for the others, outRect is left as
    // received.
    itemInfo.bind(view, parent, state)
    if (filter(itemInfo)) {
      outRect.set(0, 0, 0, offset)
    }
  }
}
