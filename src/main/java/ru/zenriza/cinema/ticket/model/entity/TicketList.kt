/*
 * Holds the sales list from the sales response; @Keep keeps it from being removed or renamed by
 * code shrinking.
 */
package ru.zenriza.cinema.ticket.model.entity

import androidx.annotation.Keep
import ru.zenriza.cinema.shared.model.entity.Ticket

@Keep data class TicketList(val sales: List<Ticket>)
