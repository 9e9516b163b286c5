@file:JvmName("CinemaScheduleMapper")

package ru.zenriza.cinema.shared

import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.viewmodel.SeanceViewModel

/**
 * A missing hall yields an empty hallId and isVipHall false; cinemaTitle stays null when no cinema
 * in the list matches cinemaId.
 */
fun ScheduleEntry.toSeanceViewModel(
    cinemas: List<Cinema>
): SeanceViewModel = SeanceViewModel(
    cinemaId = cinemaId,
    startDateTime = startDateTime2DateTime(),
    minPrice = price.min,
    maxPrice = price.max,
    hallId = hall?.id.orEmpty(),
    hallName = hall?.title,
    cinemaTitle = cinemas.firstOrNull { it.id == cinemaId }?.title,
    format = formats.joinToString(),
    isVipHall = hall?.isVip ?: false
)
