/*
 * Binds a cinema info card in the repertory list: its title, image, a nested list of highlights
 * and contact fields. The holder gets a fixed list position when it is built. Taps on the image,
 * contacts name, title, about button and any highlight item all report that position with true
 * through onCinemaInfoClick. Phone and address taps go through the two listener classes, which
 * read the text currently shown in the holder's views.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.content.res.Resources
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.findView as byId
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.repertory.R
import ru.zenriza.cinema.repertory.model.entity.CinemaHighlight
import ru.zenriza.cinema.ui.R as Rui

/**
 * position is captured once at construction, so every click reports this value rather than asking
 * the adapter where the holder is now.
 */
class CinemaInfoViewHolder(
    itemView: View,
    private val position: Int,
    private val onCinemaInfoClick: (Int, Boolean) -> Unit
) : BaseViewHolder(itemView), ResourcesProvider {

    val titleView: TextView = itemView.byId(R.id.repertory_cinema_info_title)
    val imageView: ImageView = itemView.byId(R.id.repertory_cinema_info_image)
    val highlightsList: RecyclerView = itemView.byId(R.id.repertory_cinema_info_highlights)
    val contactsNameView: TextView = itemView.byId(Rui.id.cinema_contacts_name)
    val addressView: TextView = itemView.byId(Rui.id.cinema_contacts_address)
    val phoneView: TextView = itemView.byId(Rui.id.cinema_contacts_phone)
    val aboutButton: TextView = itemView.byId(Rui.id.cinema_contacts_about_button)
    /**
     * Supplies resources from the item view's context to satisfy ResourcesProvider.
     */
    override fun getResources(): Resources =
        itemView.context.resources

    init {
        imageView.run {
            // Clips the image to its background's outline, so the picture takes the background's
            // shape, for example rounded corners.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }

        // Added once per holder in init; addItemDecoration adds another decoration on each call,
        // so doing this while binding would stack the spacing.
        highlightsList.addItemDecoration(ItemSpacingDecoration(dpToPx(8), dpToPx(16), 0L))

        imageView.setOnClickListener { onCinemaInfoClick(position, true) }
        contactsNameView.setOnClickListener { onCinemaInfoClick(position, true) }
        titleView.setOnClickListener { onCinemaInfoClick(position, true) }
        aboutButton.setOnClickListener { onCinemaInfoClick(position, true) }
    }

    /**
     * Inner so highlight items can reach the outer holder's position and onCinemaInfoClick;
     * tapping a highlight acts like tapping the card.
     */
    inner class CinemaHighlightAdapter(
        highlights: List<CinemaHighlight>
    ) : ModelListAdapter<CinemaHighlightAdapter.CinemaHighlightViewHolder, CinemaHighlight>(
        highlights,
        R.layout.repertory_cinema_highlights_item
    ) {

        override fun createViewHolder(view: View): CinemaHighlightViewHolder {
            return CinemaHighlightViewHolder(view).apply {
                // The listener is attached once, when the item holder is created, not on every
                // bind; the qualified this selects the outer holder's position.
                itemView.setOnClickListener { onCinemaInfoClick(this@CinemaInfoViewHolder.position, true) }
            }
        }

        override fun bind(holder: CinemaHighlightViewHolder, value: CinemaHighlight) = with(holder) {
            headerView.text = value.header
            valueView.text = value.value
        }

        inner class CinemaHighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headerView = itemView.byId<TextView>(R.id.repertory_cinema_highlights_item_header)
            val valueView = itemView.byId<TextView>(R.id.repertory_cinema_highlights_item_value)
        }
    }

    /**
     * Reads phoneView when the click happens, so the callback gets whatever text was bound last,
     * not a value fixed when the listener was created.
     */
    class PhoneClickListener(
        private val cinemaInfoHolder: CinemaInfoViewHolder,
        private val onPhoneClick: (phone: String) -> Unit
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            onPhoneClick(cinemaInfoHolder.phoneView.text.toString())
        }
    }

    /**
     * Follows the same pattern as PhoneClickListener, but passes the current address text.
     */
    class AddressClickListener(
        private val cinemaInfoHolder: CinemaInfoViewHolder,
        private val onAddressClick: (address: String) -> Unit
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            onAddressClick(cinemaInfoHolder.addressView.text.toString())
        }
    }
}
