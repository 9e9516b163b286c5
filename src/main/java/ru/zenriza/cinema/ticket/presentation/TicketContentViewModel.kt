/*
 * Holds one ticket card. Null rating, date or movie become a blank badge or placeholder text, and
 * the detailed model supplies the status and poster.
 */
package ru.zenriza.cinema.ticket.presentation

import org.threeten.bp.ZonedDateTime
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedPresenterModel
import ru.zenriza.cinema.ticket.detailed.presentation.DetailedViewModel

data class TicketContentViewModel(
    val ageRating: String?,
    val dateTime: ZonedDateTime?,
    val movie: String?,
    val detailedPresenterModel: DetailedPresenterModel,
    val detailedViewModel: DetailedViewModel
)
