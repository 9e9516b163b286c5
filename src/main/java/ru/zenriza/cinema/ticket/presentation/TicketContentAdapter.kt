/*
 * Binds a list of ticket card models to RecyclerView cards. Each card loads a poster through
 * Picasso with a loading overlay, shows a status label and a badge, and fills in a date and title
 * with fallback strings. Clicks go to the supplied callback with the card's model. The inner
 * holder caches the views, a grayscale filter and the lookups for status and age rating.
 */
package ru.zenriza.cinema.ticket.presentation

import android.content.Context
import android.content.res.Resources
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.animateGone
import ru.zenriza.cinema.core.util.contextDateString
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.design.R as AppR
import ru.zenriza.cinema.extensions.ticketStatusRes
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.ticket.R

internal class TicketContentAdapter(
    list: List<TicketContentViewModel>,
    private val context: Context,
    private val picasso: Picasso,
    private val onItemClick: (TicketContentViewModel) -> Unit
) : ModelListAdapter<RecyclerView.ViewHolder, TicketContentViewModel>(list, R.layout.ticket_content_card),
    ResourcesProvider {

    /**
     * Supplies the context's resources for the ResourcesProvider contract this adapter implements.
     */
    override fun getResources(): Resources = context.resources

    /**
     * Outline setup and the click listener happen once per holder, not on every bind.
     */
    override fun createViewHolder(view: View): RecyclerView.ViewHolder = TicketContentViewHolder(view).apply {
        // Taking the outline from the background and enabling clipping crops the poster to the
        // background's shape.
        posterView.outlineProvider = ViewOutlineProvider.BACKGROUND
        posterView.clipToOutline = true

        // The item is looked up at click time by adapterPosition, so a recycled holder reports its
        // current model.
        itemView.setOnClickListener { onItemClick(items[adapterPosition]) }
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: TicketContentViewModel) {
        val viewHolder = holder as TicketContentViewHolder
        val status = item.detailedViewModel.status

        // Both outcomes hide the overlay; only success sets the color filter, so a failed load
        // keeps whatever filter the view already had.
        val callback = object : Callback {

            override fun onSuccess() {
                // Refunded tickets show their poster in grayscale
                viewHolder.posterView.colorFilter =
                    if (status == TicketStatus.REFUND_ISSUED) viewHolder.grayscaleFilter else null
                viewHolder.loadingView.animateGone()
            }

            override fun onError(e: Exception) {
                viewHolder.loadingView.animateGone()
            }
        }

        // The overlay is made visible and fully opaque again before each load, because the
        // callback hides it once the load finishes.
        viewHolder.loadingView.makeVisible()
        viewHolder.loadingView.alpha = 1.0f
        viewHolder.posterView.loadImage(
            picasso = picasso,
            url = item.detailedViewModel.poster,
            callback = callback,
            resizeWidth = dpToPx(232),
            resizeHeight = dpToPx(352),
            margin = dpToPx(8),
            placeholder = null
        )
        // The label is shown only for PROCESSING and REFUND_ISSUED, though its text is set for
        // every status.
        viewHolder.statusView.setVisibleOrGone(viewHolder.isPendingStatus(status))
        viewHolder.statusView.text = contextString(status.ticketStatusRes())
        // SEANCE_PASSED always shows a checkmark; otherwise "16+" maps to ticket_age_rating_16,
        // while a null or unmatched rating such as "21+" gives 0, which leaves the badge without
        // an image.
        viewHolder.badgeView.setImageResource(
            when (status) {
                TicketStatus.SEANCE_PASSED -> AppR.drawable.ic_checkmark_white_circled
                else -> item.ageRating?.run { viewHolder.getAgeRatingIcon(this) } ?: 0
            }
        )
        // A null dateTime falls back to the ticket_no_date string.
        viewHolder.dateView.text = item.dateTime?.let { contextDateString(R.string.ticket_content_card_datetime_format, it) }
                ?: contextString(R.string.ticket_no_date)
        viewHolder.titleView.text = item.movie ?: contextString(R.string.ticket_no_movie)
    }

    internal inner class TicketContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val posterView: ImageView = view.viewById(R.id.ticket_content_card_poster)
        val loadingView: View = view.viewById(R.id.ticket_content_card_loading)
        val statusView: TextView = view.viewById(R.id.ticket_content_card_status)
        val badgeView: ImageView = view.viewById(R.id.ticket_content_card_badge)
        val dateView: TextView = view.viewById(R.id.ticket_content_card_date)
        val titleView: TextView = view.viewById(R.id.ticket_content_card_title)

        /**
         * Zero saturation turns the poster grayscale; one filter per holder is reused across
         * binds.
         */
        val grayscaleFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })

        fun isPendingStatus(status: TicketStatus) =
            status == TicketStatus.PROCESSING || status == TicketStatus.REFUND_ISSUED

        /**
         * Only exact strings match, so "16" without the plus returns null.
         */
        fun getAgeRatingIcon(ageRating: String): Int? {
            return when (ageRating) {
                "0+" -> R.drawable.ticket_age_rating_0
                "6+" -> R.drawable.ticket_age_rating_6
                "12+" -> R.drawable.ticket_age_rating_12
                "16+" -> R.drawable.ticket_age_rating_16
                "18+" -> R.drawable.ticket_age_rating_18
                else -> null
            }
        }
    }
}
