/*
 * Binds the static part of a store item row: the title, an optional description, an optional
 * formatted price and an 80dp rounded image loaded with Picasso. priceView and actionButton are
 * exposed to subclasses, which use them to build interactive rows such as the counter variant.
 * getResources returns the row view's resources, which the resource-based helpers used here rely
 * on.
 */
package ru.zenriza.cinema.store.common.presentation

import android.content.res.Resources
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import com.squareup.picasso.Picasso
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.payment.R

/** ViewHolder списка товаров со статичной кнопкой. */
open class ItemViewHolder(
    view: View,
    private val picasso: Picasso,
) : BaseViewHolder(view), ResourcesProvider {

  private val titleView: TextView = view.findView(R.id.store_content_item_title)

  private val descriptionView: TextView = view.findView(R.id.store_content_item_description)

  private val imageView: ImageView = view.findView(R.id.store_content_item_image)

  internal val priceView: TextView = view.findView(R.id.store_content_item_price)

  protected val actionButton: Button = view.findView(R.id.store_content_item_action)

  init {
    // Clips the image to its background's outline, so the image takes the background's corner
    // shape.
    imageView.outlineProvider = ViewOutlineProvider.BACKGROUND
    imageView.clipToOutline = true
    // References are filled in only for a barrier that the layout left empty, so ids declared in
    // the layout are kept. An empty barrier gets both the action button and the counter.
    listOf(
        view.findView<Barrier>(R.id.store_content_item_buttons_barrier_top),
        view.findView<Barrier>(R.id.store_content_item_buttons_barrier_end)
    ).filter { it.referencedIds.isEmpty() }.forEach {
      it.referencedIds = intArrayOf(
          R.id.store_content_item_action,
          R.id.store_content_item_counter
      )
    }
  }

  fun bindItem(item: StoreItemViewModel, priceFormatStringRes: Int) {
    titleView.text = item.title
    descriptionView.setTextOrGone(item.description)
    // A null price hides the line and skips the text update, so a recycled row keeps its old price
    // text hidden.
    priceView.setVisibleOrGone(visible = item.price != null)
    item.price?.let {
      priceView.text =
          contextStringFormat(priceFormatStringRes, CurrencyFormatter.formatPrice(it))
    }
    // Every size is given in dp and converted to pixels: an 80dp square resize, a 4dp corner
    // radius and a 1dp margin.
    imageView.loadImage(
        picasso, item.image,
        resizeWidth = dpToPx(80),
        resizeHeight = dpToPx(80),
        radius = dpToPx(4),
        margin = dpToPx(1)
    )
  }

  override fun getResources(): Resources = itemView.resources
}
