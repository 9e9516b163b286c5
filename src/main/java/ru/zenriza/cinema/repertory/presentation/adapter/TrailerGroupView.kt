/*
 * Shows a group of new trailers as a list inside ReleaseGroupView2. The group title is a fixed
 * string resource and does not depend on the view model. createAdapter turns the view model's
 * trailers into item views with a thumbnail and a title. Tapping an item passes the trailer's
 * highQuality value, or lowQuality when that is null, to onTrailerClickListener.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.presentation.TrailerGroupViewModel
import ru.zenriza.cinema.resources.R as ResourcesR
import ru.zenriza.cinema.shared.model.entity.RepertoryTrailer

class TrailerGroupView(context: Context, set: AttributeSet?) : ReleaseGroupView2<TrailerGroupViewModel>(context, set) {

    /**
     * The adapter reads this property on every click instead of keeping a copy, so it may be
     * assigned after the adapter exists. The default ignores clicks, and the listener can receive
     * null when a trailer has neither quality.
     */
    var onTrailerClickListener: (String?) -> Unit = { }

    override fun extractTitle(viewModel: TrailerGroupViewModel): String {
        return contextString(R.string.repertory_category_new_trailers)
    }

    override fun createAdapter(viewModel: TrailerGroupViewModel): RecyclerView.Adapter<*> {
        return TrailerAdapter(viewModel.trailers)
    }

    private inner class TrailerAdapter(
        trailers: List<RepertoryTrailer>
    ) : ModelListAdapter<TrailerAdapter.TrailerViewHolder, RepertoryTrailer>(trailers, { R.layout.view_release_group_trailer_item }) {

        override fun createViewHolder(view: View): TrailerViewHolder = TrailerViewHolder(view)

        override fun bind(holder: TrailerViewHolder, value: RepertoryTrailer) = with(holder) {
            // If picasso is null, the thumbnail load is skipped. Otherwise value.thumbnail is
            // loaded with the placeholder drawable.
            picasso?.let { thumbnail.loadImage(it, value.thumbnail, ResourcesR.drawable.placeholder) }

            // The title view is optional in the item layout
            titleView?.text = value.title ?: ""
            with (containerView) {
                // Set on every bind and replaces the previous listener, so a recycled view reports
                // the trailer it was bound to most recently.
                setOnClickListener {
                    onTrailerClickListener(value.highQuality ?: value.lowQuality)
                }
            }
        }

        // containerView is the whole item view and serves as the click target for the trailer.
        inner class TrailerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val containerView = view
            val thumbnail = containerView.byId<ImageView>(R.id.release_trailer_preview)
            val titleView = containerView.byId<TextView>(R.id.view_repertory_trailer_group_item_title)
        }
    }
}
