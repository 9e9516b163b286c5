/*
 * One row label with the place labels it holds, all as strings.
 */
package ru.zenriza.cinema.shared.model.entity

import androidx.annotation.Keep

@Keep
data class TicketRow(val row: String, val places: List<String>)
