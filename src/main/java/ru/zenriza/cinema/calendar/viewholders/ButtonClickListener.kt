/*
 * A click listener that runs the action of its order action row on each click.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import ru.zenriza.cinema.order.OrderRow

internal class ButtonClickListener(
        private val actionRow: OrderRow.ActionRow
) : View.OnClickListener {
    override fun onClick(v: View) {
        actionRow.action()
    }
}
