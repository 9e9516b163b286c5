/*
 * Binds NearestSeanceViewModel items into rows that show a time badge and an optional price, and
 * passes the seanceId of a clicked row to onSeanceClick. The current seance gets a check icon
 * tinted with the theme accent, accent text and the selected background. Other seances get primary
 * text, no icon and the unselected background. Each SeanceHolder looks up its two TextViews once
 * when it is created.
 */
package ru.zenriza.cinema.scheme.presentation.seance

import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.DateTimeFormatters
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.getAttrResourceId
import ru.zenriza.cinema.core.util.getColorStateListSafe
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.core.util.resourceStringFormat
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.ui.R as UiR

class SeanceAdapter(
    private val onSeanceClick: (String) -> Unit
) : ModelListAdapter<SeanceAdapter.SeanceHolder, NearestSeanceViewModel>(
    emptyList(), layout = { R.layout.scheme_seances_item }
) {

    override fun createViewHolder(view: View): SeanceHolder =
        SeanceHolder(view).apply {
            // The listener is attached once per holder and looks up items[adapterPosition] when
            // clicked, so it reports whichever item the recycled holder currently shows.
            itemView.setOnClickListener { onSeanceClick(items[adapterPosition].seanceId) }
        }

    override fun bind(holder: SeanceHolder, value: NearestSeanceViewModel) {
        with(holder) {
            val context = itemView.context!!
            // The accent colour is resolved from the theme attribute. It serves both as the tint
            // of the check icon and as the text colour of the current seance.
            val colorStateList =
                context.getColorStateListSafe(context.getAttrResourceId(UiR.attr.okui_colorAccentPlus))
            seanceTime.text = DateTimeFormatters.time.format(value.seanceTime)
            val drawable = if (value.isCurrentSeance) {
                context.resources.getDrawableSafe(R.drawable.ic_seance_check, null).also {
                    // SRC_IN repaints the icon's opaque pixels in the default colour of the accent
                    // state list.
                    it.setColorFilter(colorStateList!!.defaultColor, PorterDuff.Mode.SRC_IN)
                }
            } else null
            // A null drawable is passed too, so a recycled row that showed the check loses it.
            seanceTime.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // The text colour is set in both branches because holders are reused and would
            // otherwise keep the previous row's colour.
            if (value.isCurrentSeance) {
                seanceTime.setTextColor(colorStateList)
            } else {
                seanceTime.setTextColor(seanceTime.context!!.getAttrColor(R.attr.okui_text_color_primary))
            }
            seanceTime.background = context.resources.getDrawableSafe(
                if (value.isCurrentSeance) {
                    R.drawable.seance_background_badge_selected
                } else R.drawable.seance_background_badge_unselected, context.theme
            )
            // A price of 0 hides the price view. A price of 350 with hasDifferentPrices shows
            // price_format_from filled with "350", and without it shows price_format_single.
            if (value.price == 0L) {
                seancePrice.makeGone()
            } else {
                seancePrice.makeVisible()
                seancePrice.text = if (value.hasDifferentPrices) context.resources.resourceStringFormat(
                    UiR.string.price_format_from,
                    value.price.toString()
                ) else context.resources.resourceStringFormat(
                    UiR.string.price_format_single,
                    value.price.toString()
                )
            }
        }
    }

    class SeanceHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Both views are found once here, so bind does not have to search the layout again.
         */
        val seanceTime: TextView = view.findView(R.id.seance_time)
        val seancePrice: TextView = view.findView(R.id.seance_price)
    }
}
