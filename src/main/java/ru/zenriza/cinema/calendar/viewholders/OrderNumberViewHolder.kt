/*
 * Holds the order number text view and the QR image view of a row, both looked up by id when the
 * holder is built, ready for an adapter to fill.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

internal class OrderNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val orderNumber: TextView = view.findView(R.id.order_number_value)
    val qrImage: ImageView = view.findView(R.id.order_qr)
}
