/*
 * Holds the name, info, quantity and price text views of a ticket cart row, plus a separator view.
 * Each is looked up by id when the holder is constructed, so an adapter can bind or hide them.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

class TicketCartItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findView(R.id.ticket_cart_item_name)

    val info: TextView = view.findView(R.id.ticket_cart_item_info)

    val quantity: TextView = view.findView(R.id.ticket_cart_item_quantity)

    val price: TextView = view.findView(R.id.ticket_cart_item_price)

    val separator: View = view.findView(R.id.ticket_cart_header_separator)
}
