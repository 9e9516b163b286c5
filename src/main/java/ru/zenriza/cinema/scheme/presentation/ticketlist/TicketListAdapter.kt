/*
 * Lists chosen tickets, each with its place, an optional type label, a round icon tinted in the
 * ticket's colour and a formatted price. Rows come from TicketListItem values. Tapping a row
 * reports its seat and current type id. The delete icon reports which seat to remove, and maps a
 * child ticket to its parent's seat when that parent is also in the list.
 */
package ru.zenriza.cinema.scheme.presentation.ticketlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import ru.zenriza.cinema.app.AppR
import ru.zenriza.cinema.common.ResourceIds
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.getDrawableSafe
import ru.zenriza.cinema.core.util.resourceStringFormat
import ru.zenriza.cinema.core.util.setTextOrGone
import ru.zenriza.cinema.core.util.tintDrawable
import ru.zenriza.cinema.payment.PaymentResources
import ru.zenriza.cinema.scheme.presentation.SeatViewModel

internal class TicketListAdapter(
    private val onTicketClick: (SeatViewModel, String?) -> Unit,
    private val onTicketDelete: (SeatViewModel) -> Unit
) : ModelListAdapter<RecyclerView.ViewHolder, TicketListItem>(
    emptyList(),
    layout = { PaymentResources.LayoutRes.ticket_list_item }
) {

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return TicketViewHolder(view).apply {
            itemView.setOnClickListener {
                // getOrNull drops a tap whose position is not a valid index, such as no position
                // during a rebind, so no callback fires.
                val item = items.getOrNull(adapterPosition) ?: return@setOnClickListener
                onTicketClick.invoke(item.seatViewModel, item.typeId)
            }
            ticketDeleteIcon.setOnClickListener {
                val item = items.getOrNull(adapterPosition) ?: return@setOnClickListener
                // A child ticket is deleted through its parent seat when the parent is in the list
                val seatViewModel = if (item.parentSeatId != null) {
                    // Example: row A has seatId s1 and row B has parentSeatId s1. Deleting B sends
                    // A's seat. If no row has seatId s1, B's own seat is sent.
                    val parentItem = items.find { it.seatId == item.parentSeatId }
                    parentItem?.seatViewModel ?: item.seatViewModel
                } else {
                    item.seatViewModel
                }
                onTicketDelete.invoke(seatViewModel)
            }
        }
    }

    override fun bind(holder: RecyclerView.ViewHolder, value: TicketListItem) {
        with(holder as TicketViewHolder) {
            val resources = holder.itemView.resources
            ticketType.setTextOrGone(value.typeTitle)
            // Every row tints the same round drawable, so the icon's colour comes only from the
            // item's color.
            ticketTypeIcon.setImageDrawable(
                resources.getDrawableSafe(PaymentResources.DrawableRes.ic_round, null).tintDrawable(value.color)
            )
            // The row and seat fill the same template that the selector sheet uses for its
            // subtitle.
            ticketPlace.text = resources.resourceStringFormat(AppR.Strings.order_ticket_template, value.row, value.seat)
            ticketPrice.text = resources.resourceStringFormat(
                ResourceIds.CommonStrings.price_format_single,
                CurrencyFormatter.formatPrice(value.price)
            )
        }
    }

    class TicketViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val ticketPlace: TextView = view.findView(PaymentResources.IdRes.ticket_place)
        val ticketType: TextView = view.findView(PaymentResources.IdRes.ticket_type)
        val ticketTypeIcon: ImageView = view.findView(PaymentResources.IdRes.ticket_type_icon)
        val ticketPrice: TextView = view.findView(PaymentResources.IdRes.ticket_price)
        val ticketDeleteIcon: ImageView = view.findView(PaymentResources.IdRes.ticket_delete_icon)
    }
}
