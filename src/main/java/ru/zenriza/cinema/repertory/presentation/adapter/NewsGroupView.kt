/*
 * Shows news articles as a horizontal carousel: a PagerSnapHelper makes scrolling settle on one
 * card, and scrolling also triggers vibration. The adapter is built from the articles of a
 * NewsGroupViewModel. Tapping a card reports its Article, and show-all is offered only when there
 * are at least five articles. With several articles the cards get a fixed width. A single article
 * stretches to the full row instead.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.parseDateTime as parseDateWithFormatter
import ru.zenriza.cinema.core.util.screenPercentToPx
import ru.zenriza.cinema.core.util.vibrateOnScroll
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.NewsGroupViewModel
import ru.zenriza.cinema.repertory.presentation.RepertoryItem
import ru.zenriza.cinema.resources.R as ResourcesR
import ru.zenriza.cinema.shared.model.entity.Article

class NewsGroupView(
    context: Context,
    attrs: AttributeSet?
) : ReleaseGroupView2<RepertoryItem>(context, attrs) {

    companion object {}

    /**
     * The init block runs after the base constructor, so it works on the recyclerView that the
     * base class created.
     */
    init {
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.vibrateOnScroll()
    }

    /**
     * Both default to no-op lambdas, so nothing happens until the host assigns them.
     */
    var onArticleClickListener: (Article) -> Unit = {}
    var onShowAllClickListener: () -> Unit = {}

    override fun extractTitle(viewModel: RepertoryItem): String {
        return contextString(R.string.repertory_category_news)
    }

    /**
     * A missing item counts as zero articles: 4 articles give false, 5 or more give true.
     */
    override fun isShowAllEnabled(): Boolean {
        val items = viewModel as NewsGroupViewModel?

        return (items?.articles?.size ?: 0) >= 5
    }

    override fun onBindViewModel(viewModel: RepertoryItem) {

        // The base calls this when show-all is tapped; the cast makes any non-news item fail.
        super.onBindViewModel(viewModel as NewsGroupViewModel)

        // Runs only after the superclass has finished binding the cast item.
        onShowAllClickListener()
    }

    override fun createAdapter(viewModel: RepertoryItem): RecyclerView.Adapter<*> {
        viewModel as NewsGroupViewModel
        return NewsAdapter(viewModel.articles)
    }

    inner class NewsAdapter(articles: List<Article>) : ModelListAdapter<NewsViewHolder, Article>(articles, { R.layout.view_release_group_news_promo_item }) {

        // The article is looked up by the holder's current position when the tap happens.
        override fun createViewHolder(view: View): NewsViewHolder {
            return NewsViewHolder(view).also { holder ->
                holder.itemView.setOnClickListener { onArticleClickListener(items[holder.adapterPosition]) }
            }
        }

        override fun bind(holder: NewsViewHolder, value: Article) {
            // Several articles are shown as fixed-width cards, a single one fills the row
            if (items.size > 1) {
                // requestLayout is needed because a recycled holder may still carry the full-width
                // params from the single-article branch.
                holder.containerView.layoutParams.width = screenPercentToPx()
                holder.containerView.requestLayout()
            } else {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The item view's params are
                // replaced, and the container is widened so the lone card spans the row.
                holder.itemView.layoutParams = ViewGroup.LayoutParams(-1, -2)
                holder.containerView.layoutParams.width = -1
                holder.itemView.requestLayout()
            }

            holder.titleView.text = value.title
            holder.descriptionView.text = value.description
            // createdDateString is parsed with the yyyyMMddTHHmmssSSS formatter and shown in the
            // dayMonthTime format.
            holder.dateView.text = value.createdDateString.parseDateWithFormatter(DateTimeFormatters.yyyyMMddTHHmmssSSS).format(DateTimeFormatters.dayMonthTime)
            holder.dateView.makeVisible()
            // The image loads only when the base provides a Picasso instance. It uses the small
            // image and shows the shared placeholder until the image loads.
            picasso?.let { holder.imageView.loadImage(it, value.image.small, ResourcesR.drawable.placeholder) }
        }
    }

    class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findView<TextView>(R.id.news_promo_title)
        val imageView = view.findView<ImageView>(R.id.news_promo_image)
        val dateView = view.findView<TextView>(R.id.news_promo_date)
        val descriptionView = view.findView<TextView>(R.id.news_promo__description)
        val containerView = view.findView<View>(R.id.news_promo_container)
    }
}
