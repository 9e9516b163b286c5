/*
 * Two view helpers: one maps each ticket status to the string resource naming it, and the other
 * strips every item decoration from a RecyclerView.
 */
package ru.zenriza.cinema.extensions

import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.app.R as AppR
import ru.zenriza.cinema.order.TicketStatus

/**
 * Возвращает строковый ресурс с названием статуса билета.
 */
fun TicketStatus.ticketStatusRes(): Int {
    return when (this) {
        TicketStatus.PROCESSING -> AppR.string.ticket_status_processing
        TicketStatus.APPROVED -> AppR.string.ticket_status_approved
        TicketStatus.REFUND_ISSUED -> AppR.string.ticket_status_refund_issued
        TicketStatus.SEANCE_PASSED -> AppR.string.ticket_status_seance_passed
    }
}

fun RecyclerView.removeAllItemDecorations() {
    // Always removes index 0, because indices shift after each removal, until the count reaches
    // zero.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
