package ru.zenriza.cinema.scheme.presentation

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.zenriza.cinema.f.mvp.ContentStateView
import ru.zenriza.cinema.payment.model.entity.Seat

interface SchemeView : ContentStateView<SchemeContentViewModel> {

	/**
	 * Skip strategy: runs only on an attached view and is not replayed on reattach.
	 */
	@StateStrategyType(SkipStrategy::class)
	fun showSeats(seats: List<SeatViewModel>)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showSeance(seanceTime: Long, minCost: Long?, maxCost: Long?)

	@StateStrategyType(SkipStrategy::class)
	fun showSelectedSeats(
		selectedSeats: List<Seat>,
		showPaymentButtonWhenEmpty: Boolean,
		showMenu: Boolean
	)

	@StateStrategyType(SkipStrategy::class)
	fun showSeatState(seat: SeatViewModel, recommendedSeatGroup: Int?)

	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showAvailablePlaces(show: Boolean, availablePlaceCount: Int, showButtons: Boolean)

	/**
	 * Selections are kept for replay, capped by LimitedAddStrategy.
	 */
	@StateStrategyType(LimitedAddStrategy::class)
	fun selectSeat(seat: SeatViewModel)

	/**
	 * Unselecting drops the matching kept selection so it isn't replayed.
	 */
	@StateStrategyType(RemoveSeatStrategy::class)
	fun unselectSeat(seat: SeatViewModel)

	@StateStrategyType(SkipStrategy::class)
	fun highlightSeat(seat: SeatViewModel)
}
