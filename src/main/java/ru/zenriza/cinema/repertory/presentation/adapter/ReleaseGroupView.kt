/*
 * Shows one category of releases as a titled list on top of ReleaseGroupView2. The view model's
 * category picks the title string and, on tap, the ScreenSection passed along with the release to
 * onReleaseClickListener. itemType is shared by every row and picks the row layout, the poster
 * placeholder and whether a main-genre label is set. minimumDisplayedRating hides ratings below
 * it. Both are read while rows are created and bound, so set them before the list is shown.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.design.R as ResourceIds
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.R.id as ReleaseIds
import ru.zenriza.cinema.repertory.R.layout as LayoutIds
import ru.zenriza.cinema.repertory.presentation.ReleaseCategory
import ru.zenriza.cinema.repertory.presentation.ReleaseGroupViewModel
import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel
import ru.zenriza.cinema.widget.RatingView
import ru.zenriza.cinema.widget.ReleaseLabelsView

class ReleaseGroupView(context: Context, attrs: AttributeSet?) : ReleaseGroupView2<ReleaseGroupViewModel>(context, attrs) {

  var onReleaseClickListener: (ReleaseMixedModel, ScreenEventTracker.ScreenSection) -> Unit = { _, _ -> }

  /**
   * This one value applies to all rows, since getItemViewType returns it for every position. Any
   * value outside the companion constants falls to the regular layout but gets no genre label.
   */
  var itemType = REGULAR_ITEM_TYPE

  /**
   * Ratings lower than this are hidden. A missing IMDb rating counts as 0.0, so at the default of
   * 0.0 it is still shown. With a threshold of 6.5, a rating of 6.4 is hidden and 6.5 is shown.
   */
  var minimumDisplayedRating = 0.0

  override fun extractTitle(viewModel: ReleaseGroupViewModel): String = when (viewModel.category) {
    ReleaseCategory.Premieres -> contextString(R.string.repertory_category_premieres)
    ReleaseCategory.Theatre -> contextString(R.string.repertory_category_non_movie)
    ReleaseCategory.ForKids -> contextString(R.string.repertory_category_for_kids)
    ReleaseCategory.Exclusive -> contextString(R.string.repertory_category_exclusive)
    ReleaseCategory.Topical -> contextString(R.string.repertory_category_topical)
    ReleaseCategory.Soon -> contextString(R.string.repertory_category_soon)
  }

  override fun createAdapter(viewModel: ReleaseGroupViewModel): RecyclerView.Adapter<*> = ReleaseAdapter(
      viewModel.releases,
      viewModel.category
  )

  private inner class ReleaseAdapter(
      releases: List<ReleaseMixedModel>,
      private val category: ReleaseCategory
  ) : ModelListAdapter<ReleaseAdapter.ReleaseViewHolder, ReleaseMixedModel>(
      releases,
      {
        // it is the view type returned by getItemViewType.
        when (it) {
          ITEM_WITH_LARGE_POSTER -> LayoutIds.view_release_group_item_with_large_poster
          ITEM_WHITOUT_GENRE -> LayoutIds.view_release_group_item_without_genre
          else -> LayoutIds.view_release_group_item
        }
      }
  ) {

    override fun createViewHolder(view: View): ReleaseViewHolder = ReleaseViewHolder(view).apply {
      // clipToOutline trims the poster to the shape of its outline.
      poster.clipToOutline = true
    }

    override fun bind(holder: ReleaseViewHolder, value: ReleaseMixedModel) {
      val viewModel = value.viewModel
      // getItemViewType ignores its position argument, so this yields itemType even when indexOf
      // returns -1 or finds an earlier duplicate.
      val type = getItemViewType(items.indexOf(value))
      // The listener is replaced on each bind so it captures the release now shown in this holder.
      holder.view.setOnClickListener {
        // This when covers every ReleaseCategory, so it needs no else branch.
        val section = when (category) {
          ReleaseCategory.Soon -> ScreenEventTracker.ScreenSection.SOON
          ReleaseCategory.ForKids -> ScreenEventTracker.ScreenSection.FOR_KIDS
          ReleaseCategory.Premieres -> ScreenEventTracker.ScreenSection.PREMIERES
          ReleaseCategory.Theatre -> ScreenEventTracker.ScreenSection.THEATRE
          ReleaseCategory.Exclusive -> ScreenEventTracker.ScreenSection.EXCLUSIVE
          ReleaseCategory.Topical -> ScreenEventTracker.ScreenSection.TOPICAL
        }
        onReleaseClickListener(value, section)
      }
      holder.titleView?.text = viewModel.title ?: contextString(R.string.repertory_no_release_title)
      val rating = viewModel.rating.imdb ?: 0.0
      val showRating = rating >= minimumDisplayedRating
      // Visibility is set on every bind so a recycled holder does not keep another release's
      // state. The rating value is written only when it is shown.
      holder.rating.setVisibleOrGone(showRating)
      if (showRating) {
        holder.rating.rating = rating
      }
      picasso?.let {
        holder.poster.loadImage(
            it,
            url = viewModel.posterUrl,
            placeholder = if (type == ITEM_WITH_LARGE_POSTER) ResourceIds.drawable.placeholder_big else ResourceIds.drawable.placeholder
        )
      }
      // Only the regular layout gets a genre label. When there is no main genre, the block adds
      // nothing.
      if (type == REGULAR_ITEM_TYPE) {
        holder.labelsView?.setLabels {
          viewModel.genres?.mainGenre?.let { addRegularLabel(it) }
        }
      }
    }

    override fun getItemViewType(position: Int): Int = itemType

    inner class ReleaseViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
      val poster = view.viewById<ImageView>(ReleaseIds.view_release_group_item_poster)
      val labelsView = view.viewById<ReleaseLabelsView>(ReleaseIds.view_release_group_item_labels)
      val titleView = view.viewById<TextView>(ReleaseIds.view_release_group_item_title)
      val rating = view.viewById<RatingView>(ReleaseIds.view_release_group_item_rating)
    }
  }

  companion object {

    /**
     * These are view-type codes returned by getItemViewType and matched both in the adapter's
     * layout lambda and in bind.
     */
    const val REGULAR_ITEM_TYPE = 0

    const val ITEM_WITH_LARGE_POSTER = 1

    const val ITEM_WHITOUT_GENRE = 2
  }
}
