/*
 * Flattens seats so that each seat's additionalSeats come first, followed by the seat itself.
 */
package ru.zenriza.cinema.scheme.presentation

/**
 * mergeWithChildren
 */
internal object MergeWithChildrenLambda : (List<SeatViewModel>) -> List<SeatViewModel> {
	override fun invoke(seats: List<SeatViewModel>): List<SeatViewModel> {
		return seats
			.flatMap { it.additionalSeats + it }
	}
}
