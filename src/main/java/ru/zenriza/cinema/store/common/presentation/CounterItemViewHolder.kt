/*
 * Binds a store item row that switches between an add button and a quantity counter. The caller's
 * MutableInt is written on every click, so the caller's count stays in step with the row. Each
 * change is reported through onAddItem or onRemoveItem. The price label is re-anchored to the
 * baseline of whichever control is currently shown.
 */
package ru.zenriza.cinema.store.common.presentation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import ru.zenriza.cinema.common.widget.GoodsCounterView
import ru.zenriza.cinema.core.util.MutableInt
import ru.zenriza.cinema.core.util.constrainToBaselineOf
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.makeGone
import ru.zenriza.cinema.core.util.makeVisible
import ru.zenriza.cinema.payment.R

/** ViewHolder списка товаров с изменяемым счетчиком. */
class CounterItemViewHolder(
  view: View,
  picasso: Picasso
) : ItemViewHolder(view, picasso) {

  val counter: GoodsCounterView = view.findView(R.id.store_content_item_counter)

  fun bindCounterItem(
    item: StoreItemViewModel,
    quantity: MutableInt,
    onAddItem: (StoreItemViewModel) -> Unit,
    onRemoveItem: (StoreItemViewModel) -> Unit
  ) {
    bindItem(item, R.string.store_item_price)
    // This starts as a no-op var so the add button's click handler can refer to it before its real
    // body is assigned below. The handler reads the variable at click time, so it runs the counter
    // version.
    var showCounter: () -> Unit = {}
    fun showAddButton() {
      counter.makeGone()
      actionButton.makeVisible()
      actionButton.setOnClickListener {
        // The count is raised before onAddItem runs, so the callback already sees the new
        // quantity.
        quantity.value++
        onAddItem(item)
        showCounter()
      }
      priceView.constrainToBaselineOf(actionButton, itemView as ConstraintLayout)
    }

    // The counter passes in the new value itself, and this code stores it as given. When minus
    // brings the value to 0, the row falls back to the add button.
    showCounter = {
      actionButton.makeGone()
      counter.makeVisible()
      counter.updateCount(quantity.value)
      counter.onMinus = {
        quantity.value = it
        onRemoveItem(item)
        if (it == 0) showAddButton()
      }
      counter.onPlus = {
        quantity.value = it
        onAddItem(item)
      }
      priceView.constrainToBaselineOf(counter, itemView as ConstraintLayout)
    }

    // A quantity of zero shows the add button; any other value, including a negative one, shows
    // the counter.
    if (quantity.value == 0) showAddButton() else showCounter()
  }
}
