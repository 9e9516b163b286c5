/*
 * Holds the card number field and the use-card button of an expandable row. Both are looked up by
 * id when the holder is built, so the adapter can bind them without searching again.
 */
package ru.zenriza.cinema.calendar.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.skydoves.expandablelayout.ExpandableLayout
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R
import ru.zenriza.cinema.widget.MaterialButton
import ru.zenriza.cinema.widget.OrderEditText

internal class CardNumberViewHolder(view: ExpandableLayout) : RecyclerView.ViewHolder(view) {
    val cardNumberEdit: OrderEditText = view.findView(R.id.card_number_value)
    val useCardButton: MaterialButton = view.findView(R.id.confirm_content_use_card)
}
