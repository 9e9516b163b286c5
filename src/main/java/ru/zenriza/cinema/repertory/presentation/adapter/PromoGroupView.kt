/*
 * Shows a titled row of promo cards on top of ReleaseGroupView2: the base asks this class for the
 * title, the adapter and whether show-all is offered, and PromoAdapter binds each Promo into a
 * card. A snap helper attached at construction makes the list settle on one card at a time. A tap
 * on a card passes that card's Promo to onPromoClickListener. Card width depends on whether the
 * list holds one promo or several.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.screenPercentToPx
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.core.util.vibrateOnScroll
import ru.zenriza.cinema.design.R as ResourceIds
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.R.id as ReleaseIds
import ru.zenriza.cinema.repertory.R.layout as LayoutIds
import ru.zenriza.cinema.repertory.presentation.PromoGroupViewModel
import ru.zenriza.cinema.shared.model.entity.Promo

class PromoGroupView(context: Context, attrs: AttributeSet?) : ReleaseGroupView2<PromoGroupViewModel>(context, attrs) {

  init {
    // PagerSnapHelper stops each fling on a single item, so the row scrolls like a pager.
    val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
    snapHelper.attachToRecyclerView(recyclerView)
    recyclerView.vibrateOnScroll()
  }

  var onShowAllClickListener: () -> Unit = {}
  var onPromoClickListener: (Promo) -> Unit = {}

  /**
   * Elvis binds tighter than >=, so this reads (size ?: 0) >= 5. With no view model or null promos
   * the count is 0 and show-all stays off; 4 promos give false and 5 give true.
   */
  override fun isShowAllEnabled(): Boolean = (viewModel as PromoGroupViewModel?)?.promos?.size ?: 0 >= 5

  override fun extractTitle(viewModel: PromoGroupViewModel): String = contextString(R.string.repertory_category_promo)

  override fun createAdapter(viewModel: PromoGroupViewModel): RecyclerView.Adapter<*> = PromoAdapter(viewModel.promos)

  override fun onBindViewModel(viewModel: PromoGroupViewModel) {
    super.onBindViewModel(viewModel)
    // The base calls this when show-all is tapped.
    onShowAllClickListener()
  }

  /**
   * Every promo uses the same layout, because the layout lambda ignores the view type.
   */
  private inner class PromoAdapter(articles: List<Promo>) : ModelListAdapter<PromoAdapter.PromoViewHolder, Promo>(
      articles,
      { LayoutIds.view_release_group_news_promo_item }
  ) {

    override fun createViewHolder(view: View): PromoViewHolder = PromoViewHolder(view).apply {
      // The promo is looked up by adapterPosition when the tap happens rather than captured here,
      // because one holder is reused for different items.
      itemView.setOnClickListener {
        onPromoClickListener(items[adapterPosition])
      }
    }

    override fun bind(holder: PromoViewHolder, value: Promo) {
      // Both branches run on every bind, so a recycled holder never keeps the other case's sizing.
      // With several promos each card takes the width from screenPercentToPx. A lone promo instead
      // gets fresh match-parent/wrap-content params and fills the row.
      if (items.size > 1) holder.run {
        promoContainer.layoutParams.width = (screenPercentToPx())
        promoContainer.requestLayout()
      } else holder.run {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        promoContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        itemView.requestLayout()
      }
      holder.title.text = value.title
      holder.description.text = value.description
      // The image is loaded only when the base holds a picasso instance; otherwise the image view
      // is left untouched.
      picasso?.let {
        holder.image.loadImage(
            it,
            url = value.imageUrl,
            placeholder = ResourceIds.drawable.placeholder
        )
      }
    }

    inner class PromoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val title = view.viewById<TextView>(ReleaseIds.news_promo_title)
      val image = view.viewById<ImageView>(ReleaseIds.news_promo_image)
      val description = view.viewById<TextView>(ReleaseIds.news_promo__description)
      val promoContainer = view.viewById<View>(ReleaseIds.news_promo_container)
    }
  }

  companion object
}
