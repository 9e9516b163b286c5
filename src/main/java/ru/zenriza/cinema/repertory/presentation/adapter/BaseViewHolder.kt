/*
 * Abstract RecyclerView.ViewHolder base that adds no behaviour of its own.
 */
package ru.zenriza.cinema.repertory.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
