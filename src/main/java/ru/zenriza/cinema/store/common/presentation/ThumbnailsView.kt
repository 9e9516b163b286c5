/*
 * A wrapping flex row of square image views, one per thumbnail URL. bindThumbnails rebuilds the
 * children on each call, then loads every non-null URL through Picasso and clears the image where
 * a URL is null. In the layout editor two empty images are added so the preview has content.
 */
package ru.zenriza.cinema.store.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.flexbox.FlexboxLayout
import com.squareup.picasso.Picasso
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.payment.R

class ThumbnailsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FlexboxLayout(context, attrs), ResourcesProvider {

  /**
   * Computed once, on first use: the 40dp side of every thumbnail.
   */
  private val DEFAULT_SIZE by lazy { dpToPx(40) }

  /**
   * Computed once, on first use: the 8dp gap applied only to the end and bottom of each thumbnail.
   */
  private val DEFAULT_MARGIN by lazy { dpToPx(8) }

  init {
    // 1 — перенос элементов на новую строку
    flexWrap = 1
    if (isInEditMode) {
      addImageViews(2)
    }
  }

  fun bindThumbnails(thumbnailUrls: List<String?>, picasso: Picasso) {
    // Removing all children first keeps the child count equal to the list size. For example, three
    // URLs with the second one null give three images, with the middle one cleared.
    removeAllViews()
    addImageViews(thumbnailUrls.size)
    (0 until childCount).forEach { index ->
      thumbnailUrls.getOrNull(index)?.let { loadThumbnail(index, it, picasso) }
          ?: clearThumbnail(index)
    }
  }

  private fun loadThumbnail(position: Int, url: String, picasso: Picasso) {
    // An index past the last child is ignored.
    if (position >= childCount) return
    (getChildAt(position) as ImageView).loadImage(
        picasso, url, resizeWidth = DEFAULT_SIZE, resizeHeight = DEFAULT_SIZE,
        radius = dpToPx(4), margin = dpToPx(1)
    )
  }

  private fun clearThumbnail(position: Int) {
    if (position >= childCount) return
    (getChildAt(position) as ImageView).setImageDrawable(null)
  }

  private fun addImageViews(count: Int) {
    // A zero or negative count adds no views.
    if (count <= 0) return
    repeat(count) {
      addView(createImageView(), createLayoutParams())
    }
  }

  private fun createImageView() = ImageView(context).apply {
    setBackgroundResource(R.drawable.store_item_image_background)
  }

  private fun createLayoutParams(): LayoutParams =
    LayoutParams(DEFAULT_SIZE, DEFAULT_SIZE).apply {
      setMargins(0, 0, DEFAULT_MARGIN, DEFAULT_MARGIN)
    }
}
