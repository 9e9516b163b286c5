/*
 * Holds the title, address and phone number text views of a cinema row. Each is looked up by id at
 * construction, so binding code can read them directly.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

internal class OrderCinemaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findView(R.id.order_cinema_title)

    val address: TextView = view.findView(R.id.order_cinema_address)

    val phoneNumber: TextView = view.findView(R.id.order_cinema_phone)
}
