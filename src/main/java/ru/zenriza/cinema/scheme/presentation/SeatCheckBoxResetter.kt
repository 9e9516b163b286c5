/*
 * If the seat's check box is found, applies the reset action to it; otherwise does nothing.
 */
package ru.zenriza.cinema.scheme.presentation

class SeatCheckBoxResetter(
    private val seatCheckBoxFinder: SeatCheckBoxFinder2,
    private val seatResetAction: SeatResetAction,
): Function0<Unit> {

    override fun invoke() {
        seatCheckBoxFinder.invoke()
            ?.let(seatResetAction)
    }

}
