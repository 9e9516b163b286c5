/*
 * Binds a list of models by position, passing the item at each position to bind, and takes the
 * adapter's size from the list.
 */
package ru.zenriza.cinema.core.recycler

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class ModelListAdapter<VH : RecyclerView.ViewHolder, M>(
  var items: List<M>,
  layout: (viewType: Int) -> Int
) : LayoutFunctionAdapter<VH>(layout) {

  /**
   * One layout id serves every view type.
   */
  constructor(list: List<M>, @LayoutRes layout: Int) : this(list, { layout })

  final override fun getItemCount(): Int {
    return items.size
  }

  abstract fun bind(holder: VH, item: M)

  final override fun onBindViewHolder(holder: VH, position: Int) {
    bind(holder, items[position])
  }
}
