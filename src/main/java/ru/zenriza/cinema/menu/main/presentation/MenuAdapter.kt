/*
 * Drives the menu list. getItemViewType maps each MenuItem4 to a number from 0 to 5, and that
 * number picks a layout in getLayoutRes, a holder in createViewHolder and a branch in
 * bindViewHolder, so all four whens must agree. Click listeners get the holder and this adapter,
 * and they look up the item by adapter position only when clicked. Card-list rows hold a nested
 * pager-snapping RecyclerView with its own MenuContentAdapter. Expandable sections hold a
 * SubsectionAdapter of ActionItems.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.skydoves.expandablelayout.ExpandableLayout
import ru.zenriza.cinema.core.recycler.InflatingAdapter
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.LayoutFunctionAdapter
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.menu.R as MenuResources

/**
 * items is shared with the click listeners, which index it by the holder's adapter position.
 */
internal class MenuAdapter(val items: List<MenuItem4>) : InflatingAdapter<RecyclerView.ViewHolder>() {

    /**
     * Type 2 maps to the card-list layout. Any unlisted type returns LAYOUT_UNKNOWN, which is -1,
     * but getItemViewType only produces 0 to 5.
     */
    @LayoutRes
    override fun getLayoutRes(viewType: Int): Int = when (viewType) {
        0 -> MenuResources.layout.menu_content_header_item
        1 -> MenuResources.layout.menu_content_login_item
        2 -> MenuResources.layout.menu_content_card_list
        3 -> MenuResources.layout.menu_content_action_item
        4 -> MenuResources.layout.menu_content_custom_section_single
        5 -> MenuResources.layout.menu_content_custom_section_multiple
        else -> LAYOUT_UNKNOWN
    }

    /**
     * Each holder gets its click listener once, here. Listeners resolve the item when clicked, so
     * a recycled holder needs no new listener.
     */
    override fun createViewHolder(parent: ViewGroup, view: View, viewType: Int) =
        when (viewType) {
            // Types 0, 4 and 5 cast the inflated root directly, so those layouts' root views must
            // be a TextView, a TextView and an ExpandableLayout.
            0 -> HeaderViewHolder(view as TextView)
            1 -> LoginViewHolder(view).apply {
                actionButton.setOnClickListener(LoginClickListener(this@apply, this@MenuAdapter))
            }
            3 -> ActionViewHolder(view).apply {
                itemView.setOnClickListener(ActionClickListener(this@apply, this@MenuAdapter))
            }
            4 -> SectionViewHolder(view as TextView).apply {
                sectionTitle.setOnClickListener(SectionClickListener(this@apply, this@MenuAdapter))
            }
            5 -> CustomSectionViewHolder(view as ExpandableLayout).apply {
                // Only the ExpandableLayout's parent layout takes the click, and the listener
                // toggles the whole container.
                container.parentLayout.setOnClickListener(ExpandClickListener(this@apply, container))
            }
            else -> {
                // Type 2, and any other type, lands here, so the inflated root must be a
                // RecyclerView.
                val holder = CardListViewHolder(view as RecyclerView)
                holder.cardList.run {
                    // attach the recycler helper to the card list
                    PagerSnapHelper().attachToRecyclerView(this)

                    // Every card gets spacing, since DecorationFilter accepts all positions; the
                    // offsets read dp through this holder's resources.
                    addItemDecoration(ItemSpacingDecoration(DecorationFilter, DecorationOffsetsFunction(holder)))
                }
                holder
            }
        }


    /**
     * Each branch casts item to the class that getItemViewType matched for this type, so the two
     * whens must change together.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        items[position].let { item ->
            when (viewType) {
                0 -> (holder as HeaderViewHolder).headerText.setText((item as SpacingItem).title)
                1 -> (holder as LoginViewHolder).run {
                    (item as BannerItem).let {
                        title.text = it.title
                        subtitle.text = it.subtitle
                        actionButton.text = it.buttonText
                    }
                }
                // A new MenuContentAdapter is set on every bind, replacing whatever the recycled
                // list showed before.
                2 -> (holder as CardListViewHolder).cardList.adapter =
                        (item as CardsSection).run {
                            MenuContentAdapter(cards, onCardAboutClick, onAddCard)
                        }
                3 -> (holder as ActionViewHolder).run {
                    (item as ProfileActionItem).let {
                        title.setText(it.text)
                        icon.setImageResource(it.icon)
                    }
                }
                4 -> (holder as SectionViewHolder).run {
                    (item as ActionItem).let {
                        sectionTitle.text = it.title
                    }
                }
                // The subsection list is rebuilt on each bind; if secondLayout is not a
                // RecyclerView, no subsections are shown.
                5 -> (holder as CustomSectionViewHolder).run {
                    (item as SectionItem).let {
                        sectionTitle.text = it.title

                        // only leaf subsections show here; nested sections are left out
                        (container.secondLayout as? RecyclerView)?.adapter = SubsectionAdapter(
                                it.subsections.filterIsInstance<ActionItem>())
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any MenuItem not listed here becomes type 2 and must be a CardsSection, or the cast in
     * bindViewHolder throws.
     */
    override fun getItemViewType(position: Int) = items[position].let {
        // The first matching branch wins, so a class that passes several checks gets the earlier
        // number.
        when (it) {
            is SpacingItem -> 0
            is ProfileActionItem -> 3
            is BannerItem -> 1
            is ActionItem -> 4
            is SectionItem -> 5
            else -> 2
        }
    }

    class HeaderViewHolder(val headerText: TextView) : RecyclerView.ViewHolder(headerText)

    /**
     * Looks up its three views once, at creation, so binding only sets text.
     */
    class LoginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findView(MenuResources.id.menu_login_title)
        val subtitle: TextView = itemView.findView(MenuResources.id.menu_login_subtitle)
        val actionButton: Button = itemView.findView(MenuResources.id.menu_login_action_button)
    }

    class CardListViewHolder(val cardList: RecyclerView) : RecyclerView.ViewHolder(cardList)

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findView(MenuResources.id.profile_content_action_icon)
        val title: TextView = itemView.findView(MenuResources.id.profile_content_action_title)
    }

    class SectionViewHolder(val sectionTitle: TextView) : RecyclerView.ViewHolder(sectionTitle)

    /**
     * The title and arrow are found inside the expandable container; ExpandClickListener turns the
     * arrow.
     */
    class CustomSectionViewHolder(val container: ExpandableLayout) : RecyclerView.ViewHolder(container) {
        val sectionTitle: TextView = itemView.findView(MenuResources.id.menu_item_section_title)
        val sectionArrow: ImageView = itemView.findView(MenuResources.id.menu_item_section_arrow)
    }

    /**
     * Lists subsection titles. The layout function it is given, SubsectionTypeProvider, returns
     * the same layout for any input, and createViewHolder casts that layout's root to TextView.
     */
    class SubsectionAdapter(val items: List<ActionItem>) : LayoutFunctionAdapter<RecyclerView.ViewHolder>(
            SubsectionTypeProvider) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SubsectionViewHolder).titleView.text = items[position].title
        }

        override fun getItemCount(): Int = items.size

        override fun createViewHolder(view: View): RecyclerView.ViewHolder =
                SubsectionViewHolder(view as TextView).apply {
                    titleView.setOnClickListener(SubsectionClickListener(this, this@SubsectionAdapter))
                }

        class SubsectionViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    }

    companion object {
        private const val LAYOUT_UNKNOWN = -1
    }

}
