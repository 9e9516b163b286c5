package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

/**
 * Holder for the ticket info header; all six child views are looked up once, when the holder is
 * built.
 */
class TicketInfoHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findView(R.id.ticket_info_header_title)

    val cinema: TextView = view.findView(R.id.ticket_info_header_cinema)

    val hall: TextView = view.findView(R.id.ticket_info_header_hall)

    val seanceTime: TextView = view.findView(R.id.ticket_info_header_seance_time)

    val ageRating: TextView = view.findView(R.id.ticket_info_header_seance_age_rating)

    val poster: ImageView = view.findView(R.id.ticket_info_header_poster)
}
