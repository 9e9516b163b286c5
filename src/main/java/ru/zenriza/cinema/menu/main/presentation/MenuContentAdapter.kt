/*
 * RecyclerView adapter that shows a fixed list of CardItem entries, drawing each CinemaCardItem as
 * a user card and EmptyCardItem as an add-card tile. getItemViewType maps each item to a view-type
 * constant, which getLayoutRes, createViewHolder and bindViewHolder receive to choose layout,
 * holder and binding. Callbacks are attached once when a holder is created. Binding pushes the
 * card model into the view and sizes the row by item count.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.ResourcesProvider as HasResources
import ru.zenriza.cinema.core.util.dpToPx as dpToPxRes
import ru.zenriza.cinema.core.util.screenPercentToPx
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.menu.R
import ru.zenriza.cinema.menu.card.CardCinema
import ru.zenriza.cinema.menu.card.PromptInfo
import ru.zenriza.cinema.widget.MaterialButton

internal class MenuContentAdapter(
    private val items: List<CardItem>,
    private val onCardAboutClick: (List<CardCinema>, List<PromptInfo>) -> Unit,
    private val onAddCard: () -> Unit,
) : InflatingAdapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType only yields the two constants, so the -1 branch is not reached.
     */
    override fun getLayoutRes(viewType: Int) = when (viewType) {
        VIEW_TYPE_CARD -> R.layout.menu_content_card_list_item
        VIEW_TYPE_ADD_CARD -> R.layout.menu_content_empty_card_item
        else -> -1
    }

    override fun createViewHolder(
        parent: ViewGroup,
        v: View,
        viewType: Int,
    ) = when (viewType) {
        // The cast requires the card layout's root to be a UserCardView; the about-click callback
        // is set once per holder, not per bind.
        VIEW_TYPE_CARD -> UserCardViewHolder(v as UserCardView).apply {
            cardView.onCardAboutClick = onCardAboutClick
        }
        else -> AddCardViewHolder(v).apply {
            // The listener passes no item data, so a recycled add-card holder needs no rebinding.
            addButton.setOnClickListener { onAddCard() }
        }
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        viewType: Int,
    ) {
        val item = items[position]

        // Only card holders get data; the add-card tile has nothing to bind.
        if (viewType == VIEW_TYPE_CARD) {
            (holder as UserCardViewHolder).cardView
                .userCard = (item as CinemaCardItem).card
        }

        // Several cards share the row; a single card takes the full width
        if (items.size > 1) {
            // With two or more items, width comes from screenPercentToPx, which requires the item
            // view to implement HasResources.
            holder.itemView.layoutParams.width = (holder.itemView as HasResources).screenPercentToPx()
        } else {
            // A lone item gets fresh params: full width and a height of 210 dp converted to
            // pixels.
            holder.itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                holder.itemView.resources.dpToPxRes(210),
            )
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Mutating layoutParams fields in place does not trigger a layout pass, so one is
        // requested here.
        holder.itemView.requestLayout()
    }

    /**
     * No else branch: CardItem is sealed, so a new variant fails compilation here until mapped.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is CinemaCardItem -> VIEW_TYPE_CARD
        is EmptyCardItem -> VIEW_TYPE_ADD_CARD
    }

    override fun getItemCount() = items.size

    private class UserCardViewHolder(val cardView: UserCardView) : RecyclerView.ViewHolder(cardView)

    private class AddCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast requires the add-card layout to contain a MaterialButton with this id.
         */
        val addButton = view.viewById(R.id.profile_content_add_card) as MaterialButton
    }

    /**
     * The constants must stay distinct; createViewHolder treats any other value as an add-card
     * holder.
     */
    companion object {
        private const val VIEW_TYPE_CARD = 1
        private const val VIEW_TYPE_ADD_CARD = 2
    }
}
