/*
 * Holds the views of a ticket info header row: the movie, cinema, hall, seance time and age rating
 * texts, and the poster image. Each is looked up by id once at construction, so binding code can
 * fill them without searching the layout.
 */
package ru.zenriza.cinema.calendar.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenriza.cinema.core.util.findView
import ru.zenriza.cinema.order.R

class TicketInfoHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val movieView: TextView = view.findView(R.id.ticket_info_header_title)

    val cinemaView: TextView = view.findView(R.id.ticket_info_header_cinema)

    val hallView: TextView = view.findView(R.id.ticket_info_header_hall)

    val seanceTimeView: TextView = view.findView(R.id.ticket_info_header_seance_time)

    val ageRatingView: TextView = view.findView(R.id.ticket_info_header_seance_age_rating)

    val posterView: ImageView = view.findView(R.id.ticket_info_header_poster)
}
