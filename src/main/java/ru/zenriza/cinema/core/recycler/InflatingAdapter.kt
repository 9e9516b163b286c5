/*
 * Inflates each item view from a layout picked by view type, then binds it with the view type
 * resolved for its position. Both RecyclerView callbacks are final, so subclasses plug in only
 * through getLayoutRes, createViewHolder and bindViewHolder.
 */
package ru.zenriza.cinema.core.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class InflatingAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

  @LayoutRes
  abstract fun getLayoutRes(viewType: Int): Int

  abstract fun createViewHolder(parent: ViewGroup, view: View, viewType: Int): VH

  abstract fun bindViewHolder(holder: VH, position: Int, viewType: Int)

  final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val context = parent.context ?: throw IllegalStateException("Can't access the context")
    val layoutId = getLayoutRes(viewType)
    val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
    return createViewHolder(parent, view, viewType)
  }

  final override fun onBindViewHolder(holder: VH, position: Int) {
    bindViewHolder(holder, position, getItemViewType(position))
  }

  /**
   * Subclasses must override this, because the default throws and onBindViewHolder calls it on
   * every bind.
   */
  override fun getItemViewType(position: Int): Int {
    throw NotImplementedError("Function to resolve item view type is required")
  }
}
