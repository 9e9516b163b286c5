package ru.zenriza.cinema.scheme.presentation

import ru.zenriza.cinema.payment.pipeline.presentation.ReleaseSeanceState
import ru.zenriza.cinema.scheme.presentation.seance.NearestSeanceViewModel
import ru.zenriza.cinema.store.common.presentation.TicketDiscountViewModel

/**
 *
 * @param seats места в зале
 * @param priceAreas ценовые зоны
 * @param showGlassesPopup флаг отображения попапа об очках
 * @param showIsAdultPopup флаг отображения попапа с информацией о том, что фильм для взрослых
 */
data class SchemeContentViewModel(
	val schemeViewLink: ReleaseSeanceState?,
	val seats: List<SeatViewModel>,
	val nearestSeances: List<NearestSeanceViewModel>,
	val priceAreas: List<PriceAreaModel>,
	val ticketDiscount: TicketDiscountViewModel?,
	val showGlassesPopup: Boolean,
	val showSubsPopup: Boolean,
	val showIsAdultPopup: Boolean,
	val showNightPopup: Boolean,
	val hallId: String?,
	val hallTitle: String?,
	val availablePlaceCount: Int?
)
