/*
 * Inflates item views from a layout that a function returns for each view type, without attaching
 * them to the parent, and wraps each one in a holder through createViewHolder. Binding and item
 * count are left to subclasses.
 */
package ru.zenriza.cinema.core.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LayoutFunctionAdapter<VH : RecyclerView.ViewHolder>(
  private val layoutProvider: (viewType: Int) -> Int
) : RecyclerView.Adapter<VH>() {

  abstract fun createViewHolder(view: View): VH

  final override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH {
    val context = parent.context ?: throw IllegalStateException("Can't access the context")
    val layoutId = layoutProvider(type)
    val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
    return createViewHolder(view)
  }
}
