/*
 * Holds the text views of a cart totals row: item count, intermediate price, card discount,
 * discount, final price and bonus count. Each is looked up by id at construction.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

internal class TicketCartTotalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val productCount: TextView = view.findView(R.id.ticket_cart_total_item_count_title)

    val intermediatePrice: TextView = view.findView(R.id.ticket_cart_total_intermediate_price_value)

    val cardDiscount: TextView = view.findView(R.id.ticket_cart_card_discount_value)

    val discount: TextView = view.findView(R.id.ticket_cart_discount_value)

    val finalPrice: TextView = view.findView(R.id.ticket_cart_total_price_value)

    val bonusCount: TextView = view.findView(R.id.ticket_cart_add_bonus_count)

    /**
     * These ConstraintLayout Groups pass the visibility set on them to every view they reference,
     * so binding code can show or hide a whole discount line at once.
     */
    val cardDiscountGroup: Group = view.findView(R.id.ticket_cart_card_discount_group)

    val discountGroup: Group = view.findView(R.id.ticket_cart_discount_group)
}
