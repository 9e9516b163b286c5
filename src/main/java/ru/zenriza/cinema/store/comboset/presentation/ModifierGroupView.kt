/*
 * Renders one modifier group of a combo set as a block that can expand and collapse. bind copies a
 * ModifierGroupViewModel into a title, a subtitle built from the limits or current picks, a
 * thumbnail strip and a RecyclerView of item cards. Taps go out through the three callbacks, and
 * the owner is expected to update the model and call bind again. The expanded and completed flags
 * share one visibility rule: the item list shows only while expanded, and the thumbnails and edit
 * button show only when collapsed and completed.
 */
package ru.zenriza.cinema.store.comboset.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.squareup.picasso.Picasso
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.comboset_modifier_group.view.*
import ru.zenriza.cinema.common.ContentTransition
import ru.zenriza.cinema.core.recycler.ItemSpacingDecoration
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.contextString
import ru.zenriza.cinema.core.util.contextStringFormat
import ru.zenriza.cinema.core.util.dpToPx
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.getAttrColor
import ru.zenriza.cinema.core.util.loadImage
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.payment.R
import ru.zenriza.cinema.ui.R as UiR

/**
 * The constructor takes arguments beyond Context, so this view is built in code, and the lint
 * check for the standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class ModifierGroupView(
    context: Context,
    val picasso: Picasso,
    number: Int
) : ConstraintLayout(context), ResourcesProvider {

    /**
     * Assigned only in bind; updateSubtitle and updateSelectedThumbnails read it, so neither may
     * run before the first bind.
     */
    private lateinit var viewModel: ModifierGroupViewModel

    var onItemAddRequest: (ModifierViewModel) -> Unit = {}

    var onItemRemoveRequest: (ModifierViewModel) -> Unit = {}

    var onEditClick: () -> Unit = {}

    /**
     * Reads completed when it fires, so changing completed alone does not refresh the thumbnails
     * or the edit button; bind reapplies that rule after it sets completed. The change is
     * animated, and the expanded state gets a grey system background instead of white.
     */
    var expanded: Boolean by Delegates.observable(false) { _, _, it ->
            TransitionManager.beginDelayedTransition(this, ContentTransition())
            modifier_group_selected_items.setVisibleOrGone(!it && completed)
            modifier_group_edit.setVisibleOrGone(!it && completed)
            modifier_group_items.setVisibleOrGone(it)
            setBackgroundColor(
                if (it) context.getAttrColor(UiR.attr.okui_colorSystemGrey6)
                else Color.WHITE
            )
    }

    /**
     * Touches only the checkmark and can only be set from inside this class, through bind.
     */
    var completed: Boolean by Delegates.observable(false) { _, _, it ->
            modifier_group_checkmark.setVisibleOrGone(it)
    }
        private set

    /**
     * Starts with no items; bind replaces its list each time.
     */
    private val modifierItemAdapter = ModifierItemAdapter(emptyList())

    init {
        View.inflate(context, R.layout.comboset_modifier_group, this)
        // Each assignment runs the observers even when the value is unchanged, so the initial
        // visibility and background are applied once the views exist after the inflate above.
        expanded = false
        completed = false

        modifier_group_number.text = number.toString()
        modifier_group_items.adapter = modifierItemAdapter
        modifier_group_items.addItemDecoration(
            ItemSpacingDecoration(
                dpToPx(8),
                dpToPx(16),
                0L
            )
        )
        modifier_group_edit.setOnClickListener { onEditClick.invoke() }
        // Only fills the barrier's references when the layout gave it none, so the barrier tracks
        // both the item list and the thumbnail strip.
        with(modifier_group_barrier) {
            if (referencedIds.isEmpty()) {
                referencedIds = intArrayOf(
                    R.id.modifier_group_items,
                    R.id.modifier_group_selected_items
                )
            }
        }
    }

    fun bind(viewModel: ModifierGroupViewModel) {
        this.viewModel = viewModel
        modifier_group_title.text = viewModel.title
        modifierItemAdapter.items = viewModel.modifierItems
        // The whole list is swapped, so every row is rebound rather than diffed.
        modifierItemAdapter.notifyDataSetChanged()
        updateSubtitle()
        updateSelectedThumbnails()
        // The completed observer only shows the checkmark, so the three visibility lines below
        // repeat the rule that the expanded observer uses.
        completed = viewModel.isCompleted
        modifier_group_items.setVisibleOrGone(expanded)
        modifier_group_selected_items.setVisibleOrGone(!expanded && completed)
        modifier_group_edit.setVisibleOrGone(!expanded && completed)
    }

    private fun updateSubtitle() {
        val min = viewModel.minLimit
        val max = viewModel.maxLimit
        val alreadySelected = viewModel.alreadySelectedItems
        // Lazy, so the names are only joined when the selection branch below is taken. For picks
        // Cola×2 and Fries×1, the result is the multiplied string for Cola and 2, then ", Fries".
        val selectedItemsFormatted = lazy {
            viewModel.alreadySelectedItems.joinToString { item ->
                if (item.selectedCount > 1) {
                    this.contextStringFormat(
                        UiR.string.same_items_multiplied,
                        item.title,
                        item.selectedCount
                    )
                } else {
                    item.title
                }
            }
        }
        // Branch order matters: any current selection overrides the limit text. With min 2 and max
        // 2 the text is the exact string, with 1 and 3 it is the range string, and with both
        // limits null it is the optional string.
        modifier_group_subtitle.text = when {
            alreadySelected.isNotEmpty() -> {
                this.contextStringFormat(
                    R.string.comboset_modifier_selected,
                    selectedItemsFormatted.value
                )
            }
            min == null && max != null -> {
                this.contextStringFormat(
                    R.string.comboset_modifier_select_max,
                    max
                )
            }
            min != null && max == null -> {
                this.contextStringFormat(
                    R.string.comboset_modifier_select_min,
                    min
                )
            }
            min != null && max != null -> {
                if (min == max) {
                    this.contextStringFormat(
                        R.string.comboset_modifier_select_exact,
                        min
                    )
                } else {
                    this.contextStringFormat(
                        R.string.comboset_modifier_select_from_to,
                        min,
                        max
                    )
                }
            }
            else -> {
                this.contextString(R.string.comboset_modifier_select_optional)
            }
        }
    }

    private fun updateSelectedThumbnails() {
        with(modifier_group_selected_items) {
            bindThumbnails(
                thumbnailUrls = viewModel.alreadySelectedItems.map { it.imageUrl },
                picasso = picasso
            )
        }
    }

    private inner class ModifierItemAdapter(items: List<ModifierViewModel>) :
        ModelListAdapter<ModifierItemViewHolder, ModifierViewModel>(
            items,
            R.layout.comboset_modifier
        ) {

        override fun createViewHolder(view: View): ModifierItemViewHolder {
            return ModifierItemViewHolder(view)
        }

        override fun bind(holder: ModifierItemViewHolder, item: ModifierViewModel) {
            val selected = item.selectedCount > 0
            holder.image.loadImage(
                picasso = picasso,
                url = item.imageUrl,
                resizeWidth = dpToPx(120),
                resizeHeight = dpToPx(120),
                radius = dpToPx(4),
                margin = dpToPx(1)
            )
            holder.title.text = item.title
            holder.priceIncrease.text = contextStringFormat(
                R.string.comboset_modifier_price_increase,
                CurrencyFormatter.formatPrice(item.priceIncrease)
            )
            // A tap always requests an add, even on a selected item; the owner decides whether the
            // limits allow it.
            holder.itemView.setOnClickListener {
                onItemAddRequest(item)
            }
            holder.removeButton.setVisibleOrGone(selected)
            // The listener is only replaced when the item is selected. A recycled holder may keep
            // an older listener, but the button is hidden in that case.
            if (selected) {
                holder.removeButton.setOnClickListener {
                    onItemRemoveRequest(item)
                }
            }
            holder.selectionOverlay.setVisibleOrGone(selected)
            if (selected) {
                // Multi-select items show their count on the overlay; single-select items get an
                // empty overlay and rely on the checkmark below.
                holder.selectionOverlay.text = if (item.multiSelect) {
                    item.selectedCount.toString()
                } else {
                    ""
                }
            }
            // Shown only for a single-select item picked exactly once.
            holder.checkMark.setVisibleOrGone(item.selectedCount == 1 && !item.multiSelect)
        }
    }

    private class ModifierItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findView(R.id.modifier_image)
        val selectionOverlay: TextView = view.findView(R.id.modifier_selection_overlay)
        val checkMark: View = view.findView(R.id.modifier_selection_checkmark)
        val removeButton: View = view.findView(R.id.modifier_remove)
        val title: TextView = view.findView(R.id.modifier_title)
        val priceIncrease: TextView = view.findView(R.id.modifier_price_increase)

        init {
            // A full-size oval outline, together with clipToOutline, clips the remove button to a
            // circle.
            removeButton.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }
            removeButton.clipToOutline = true
        }
    }
}
