package ru.zenriza.cinema.shared

import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.ScheduleEntry
import ru.zenriza.cinema.shared.viewmodel.SeanceViewModel

/**
 * A missing hall yields an empty hallId and isVip false; cinema stays null when no cinema
 * in the list matches cinemaId.
 */
object CinemaScheduleMapper {
fun toSeanceViewModel(
    entry: ScheduleEntry, cinemas: List<Cinema>
): SeanceViewModel = with(entry) { SeanceViewModel(
    cinemaId = cinemaId,
    startTime = startDateTime2DateTime(),
    minPrice = price.min,
    maxPrice = price.max,
    hallId = hall?.id.orEmpty(),
    hallTitle = hall?.title,
    cinema = cinemas.firstOrNull { it.id == cinemaId }?.title,
    format = formats.joinToString(),
    isVip = hall?.isVip ?: false
) }
}
