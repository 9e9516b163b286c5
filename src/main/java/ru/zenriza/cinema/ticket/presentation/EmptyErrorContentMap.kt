/*
 * Function object that ignores the error content it receives and always returns new content built
 * from the empty-ticket title, subtitle and image resources.
 */
package ru.zenriza.cinema.ticket.presentation

import ru.zenriza.cinema.error.presentation.ui.R
import ru.zenriza.cinema.error.view.ErrorContent

internal object EmptyErrorContentMap : (ErrorContent) -> ErrorContent {
  override fun invoke(p1: ErrorContent): ErrorContent {
    return ErrorContent.create(
        title = R.string.error_title_ticket_empty,
        subtitle = R.string.error_subtitle_ticket_empty,
        image = R.drawable.error_image_ticket_empty
    )
  }
}
