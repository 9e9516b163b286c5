package ru.zenriza.cinema.store.common.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** ViewHolder списка товаров. */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
