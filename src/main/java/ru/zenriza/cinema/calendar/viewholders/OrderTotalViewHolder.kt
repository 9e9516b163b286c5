/*
 * Holds the total price text view of an order row, looked up by id once at construction.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

internal class OrderTotalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val totalPrice: TextView = view.findView(R.id.order_total_value)
}
