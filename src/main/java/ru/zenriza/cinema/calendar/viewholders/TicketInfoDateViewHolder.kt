/*
 * Holds the date and time text views of a ticket info header row, looked up by id from the item
 * view at construction.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

class TicketInfoDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val dateView: TextView = itemView.findView(R.id.ticket_info_header_date)
    val timeView: TextView = itemView.findView(R.id.ticket_info_header_time)
}
