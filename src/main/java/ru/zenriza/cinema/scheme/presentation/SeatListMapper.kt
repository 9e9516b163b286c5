/*
 * Copies a seat with its color parsed into mappedColor. It maps additional seats recursively, so
 * nested additional seats are parsed too.
 */
package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.core.util.parseColor

object SeatListMapper: Function1<SeatViewModel, SeatViewModel> {

    override fun invoke(value: SeatViewModel): SeatViewModel {
        return value.copy(
            additionalSeats = value.additionalSeats
                .map(SeatListMapper),
            mappedColor = value.color.parseColor()
        )
    }
}
