/*
 * A group of cinemas with its id and optional title.
 */
package ru.zenriza.cinema.menu.main.model.entity

import androidx.annotation.Keep

import ru.zenriza.cinema.shared.model.entity.Cinema

@Keep
data class CinemaGroup(val id: String, val title: String?, val cinemas: List<Cinema>)
