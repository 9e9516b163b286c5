/*
 * Shows one selectable row per ticket type, with a check icon, a type name and a formatted price.
 * Rows come from TicketTypeItem values kept by the ModelListAdapter base, which inflates the
 * ticket type selector row layout. A tap passes that row's type id to the callback given at
 * construction. The adapter does not change the selection itself.
 */
package ru.zenriza.cinema.scheme.presentation.seat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.common.ResourceIds
import ru.zenriza.cinema.core.recycler.ModelListAdapter
import ru.zenriza.cinema.core.util.CurrencyFormatter
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.core.util.resourceStringFormat
import ru.zenriza.cinema.core.util.setVisibleOrGone
import ru.zenriza.cinema.payment.PaymentResources

internal class TicketTypeAdapter(
    private val onTypeSelect: (String?) -> Unit
) : ModelListAdapter<RecyclerView.ViewHolder, TicketTypeItem>(
    emptyList(),
    layout = { PaymentResources.LayoutRes.ticket_type_selector_list_item }
) {

    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return TicketTypeViewHolder(view).apply {
            // The listener reads items at the holder's adapterPosition at the moment of the tap,
            // so it follows the row after moves. A null typeId is passed on unchanged.
            itemView.setOnClickListener { onTypeSelect.invoke(items[adapterPosition].typeId) }
        }
    }

    override fun bind(holder: RecyclerView.ViewHolder, value: TicketTypeItem) {
        with(holder as TicketTypeViewHolder) {
            // Only the selected row shows the check icon; on other rows the icon is gone rather
            // than hidden, so it takes no space.
            isSelectedIcon.setVisibleOrGone(value.isSelected)
            typeValue.text = value.type
            price.text = price.resources.resourceStringFormat(
                ResourceIds.CommonStrings.price_format_single,
                CurrencyFormatter.formatPrice(value.price)
            )
        }
    }

    class TicketTypeViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val isSelectedIcon: ImageView = view.findView(PaymentResources.IdRes.ticket_type_selector_check_icon)
        val typeValue: TextView = view.findView(PaymentResources.IdRes.ticket_type_selector_type_value)
        val price: TextView = view.findView(PaymentResources.IdRes.ticket_type_selector_price)
    }
}
