package ru.zenriza.cinema.extensions

import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.app.AppR
import ru.zenriza.cinema.order.TicketStatus

/**
 * Возвращает строковый ресурс с названием статуса билета.
 */
fun TicketStatus.stringRes(): Int {
    // The when has no else branch, so a new TicketStatus will not compile until it gets a string
    // here.
    return when (this) {
        TicketStatus.PROCESSING -> AppR.AppStrings.ticket_status_processing
        TicketStatus.APPROVED -> AppR.AppStrings.ticket_status_approved
        TicketStatus.REFUND_ISSUED -> AppR.AppStrings.ticket_status_refund_issued
        TicketStatus.SEANCE_PASSED -> AppR.AppStrings.ticket_status_seance_passed
    }
}

fun RecyclerView.removeAllItemDecoration() {
    // Always removes index 0 because each removal shifts the remaining decorations down.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
