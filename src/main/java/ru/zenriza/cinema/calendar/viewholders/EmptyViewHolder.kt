/*
 * Holds a row view that exposes no child views for binding.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
