/*
 * The Moxy view contract for the seating scheme, where each method's strategy decides what is kept
 * for replay to a reattached view.
 */
package ru.zenriza.cinema.scheme.presentation

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.payment.model.entity.Seat

interface SchemeView : ContentStateView<SchemeContentViewModel> {

	/**
	 * Skip delivers the call only to attached views and never stores it.
	 */
	@StateStrategyType(SkipStrategy::class)
	fun updateTicketList(seats: List<SeatViewModel>)

	/**
	 * Only the latest price update is kept for replay.
	 */
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun priceUpdated(newOldPrice: Long, oldPrice: Long?, newPrice: Long?)

	@StateStrategyType(SkipStrategy::class)
	fun continueConfirmed(
		seats: List<Seat>,
		goodsAvailable: Boolean,
		shouldChooseGoodsPlace: Boolean
	)

	@StateStrategyType(SkipStrategy::class)
	fun seatsLimitReached(seat: SeatViewModel, availableSeats: Int?)

	/**
	 * Only the latest cart state is kept for replay.
	 */
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun cartCompletionStateUpdated(valid: Boolean, count: Int, isOffline: Boolean)

	/**
	 * Stored through LimitedAddStrategy, so at most five checked seats are remembered.
	 */
	@StateStrategyType(LimitedAddStrategy::class)
	fun seatChecked(seat: SeatViewModel)

	/**
	 * Removes the stored seatChecked commands for this seat.
	 */
	@StateStrategyType(RemoveSeatStrategy::class)
	fun seatUnchecked(seat: SeatViewModel)

	@StateStrategyType(SkipStrategy::class)
	fun groupSeatChecked(seat: SeatViewModel)
}
