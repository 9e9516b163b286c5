/*
 * Carries what the order-details screen shows about one sale as a Parcelable, so it can travel in
 * a Bundle or saved state. It holds film and hall data, seats with prices, the parent order and
 * its subsales, the QR data, the tickets and their types, and the flags for refund, subsale,
 * in-hall sale and feedback.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.ZonedDateTime
import ru.zenriza.cinema.order.TicketStatus
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.Ticket
import ru.zenriza.cinema.shared.model.entity.TicketType
import ru.zenriza.cinema.ticket.presentation.TicketQrViewModel

/**
 * One sale as the order details show it. refund is true while the refund deadline has not passed.
 */
@Parcelize
data class DetailedViewModel(
    val poster: String?,
    val ageRating: String?,
    val format: String?,
    val genres: String?,
    val title: String?,
    val hallTitle: String?,
    val dateTime: ZonedDateTime?,
    val saleId: String,
    val saleToken: String,
    val ticketsPrice: Long,
    val seats: List<Seat>,
    val orders: List<OrderViewModel>,
    val qrViewModel: TicketQrViewModel,
    val refund: Boolean,
    val subsaleAvailable: Boolean,
    val inHallSaleAvailable: Boolean,
    val cinema: Cinema,
    val status: TicketStatus,
    val isFeedbackAvailable: Boolean,
    val durationMinutes: Int?,
    val tickets: List<Ticket.TicketInfo>,
    val ticketTypes: List<TicketType>
) : Parcelable {

    @Parcelize
    data class Seat(val row: String, val places: String, val price: Long) : Parcelable
}
