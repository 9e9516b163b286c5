/*
 * Uses a single TextView as the whole RecyclerView row view.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class TextViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
