/*
 * Shows a section header in the store list: an image, a title and a subtitle. bindHeader takes all
 * three as resource ids and applies them directly to the views.
 */
package ru.zenriza.cinema.store.common.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.payment.R

class HeaderViewHolder(view: View) : BaseViewHolder(view) {

  private val imageView: ImageView =
      view.findView(R.id.store_content_header_image)

  private val titleView: TextView =
      view.findView(R.id.store_content_header_title)

  private val subtitleView: TextView =
      view.findView(R.id.store_content_header_subtitle)

  /**
   * titleRes and subtitleRes must be string resource ids and imageRes a drawable id; no literal
   * text is accepted here.
   */
  fun bindHeader(imageRes: Int, titleRes: Int, subtitleRes: Int) {
    imageView.setImageResource(imageRes)
    titleView.setText(titleRes)
    subtitleView.setText(subtitleRes)
  }
}
