/*
 * Adapter for the card-about list. getItemViewType maps each AboutItem subtype to a code: header
 * 0, cinema 1 and prompt 2. That same code picks the layout in getLayoutRes, the holder in
 * createViewHolder and the branch in bindViewHolder, so all four must stay in step. Header rows
 * use only their layout and are never bound to data.
 */
package ru.zenriza.cinema.menu.card.about

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.findView as viewById
import ru.zenriza.cinema.menu.R as MenuResources

internal class CardAboutAdapter(private val items: List<AboutItem>) : InflatingAdapter<RecyclerView.ViewHolder>() {

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            0 -> MenuResources.layout.card_about_header_item
            1 -> MenuResources.layout.card_about_cinema_item
            2 -> MenuResources.layout.card_about_prompt_item
            else -> -1
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        view: View,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Codes other than 0–2 fall back to a cinema holder, but getItemViewType never returns
        // them.
        return when (viewType) {
            0 -> HeaderViewHolder(
                view
            )
            1 -> CinemaViewHolder(
                view
            )
            2 -> PromptViewHolder(
                view
            )
            else -> CinemaViewHolder(
                view
            )
        }
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        viewType: Int
    ) {
        val item = items[position]

        // Code 0 has no branch, because the header row carries no data.
        when (viewType) {
            1 -> {
                // This cast holds because getItemViewType returned 1 only for a
                // CardAboutCinemaItem at this position; a mismatch would throw ClassCastException.
                val card = (item as CardAboutCinemaItem).cinema
                val cViewHolder = holder as CinemaViewHolder
                cViewHolder.cinemaTitleView.text = card.cinemaTitle
                cViewHolder.cinemaAddressView.text = card.cinemaAddress
            }
            2 -> {
                val prompt = (item as CardAboutPromptItem).prompt
                val pViewHolder = holder as PromptViewHolder
                pViewHolder.titleView.setTextOrGone(prompt.title)
                pViewHolder.subtitleView.setTextOrGone(prompt.subtitle)
                pViewHolder.descriptionView.setTextOrGone(prompt.description)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun getItemViewType(position: Int): Int {
        // The when must cover every AboutItem subtype, so adding a subtype makes it assign a new
        // code here.
        return when (items[position]) {
            is CardAboutCinemaItem -> 1
            is CardAboutPromptItem -> 2
            is HeaderItem -> 0
        }
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private class CinemaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The child views are found once when the holder is created, not on every bind.
         */
        val cinemaTitleView: TextView = view.viewById(MenuResources.id.card_about_cinema_item_title)
        val cinemaAddressView: TextView = view.viewById(MenuResources.id.card_about_cinema_item_address)
    }

    private class PromptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.viewById(MenuResources.id.card_about_prompt_title)
        val subtitleView: TextView = view.viewById(MenuResources.id.card_about_prompt_subtitle)
        val descriptionView: TextView = view.viewById(MenuResources.id.card_about_prompt_description)
    }

}
