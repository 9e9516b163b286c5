/*
 * Uses a single MaterialButton as the whole RecyclerView row view.
 */
package ru.zenriza.cinema.calendar.viewholders

import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.widget.MaterialButton

internal class ButtonViewHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)
