/*
 * Totals cart items before and after an optional per-item price transform. It also supplies a
 * transform that applies one discount step, rounded down, to ticket items with a floor price.
 * Result holds an AlteredPrice only when the two totals differ.
 */
package ru.zenriza.cinema.store.common.assembly

import kotlin.math.floor

class DiscountCalculator {

	fun calculate(items: List<Pair<CartItem, Int>>): Result {
		var originalPriceCounter = 0L
		var alteredCounter = 0L
		var discountCounter = 0L

		items.forEach { (item, quantity) ->
			val qModifier = quantity.toLong()
			val originalPrice = item.price * qModifier
			// With no discountFunction, the altered price equals the original and the item adds no
			// discount.
			val alteredPrice = discountFunction?.let { it.invoke(item).price * qModifier } ?: originalPrice
			val discountAmount = originalPrice - alteredPrice

			originalPriceCounter += originalPrice
			alteredCounter += alteredPrice
			discountCounter += discountAmount
		}

		return Result(
			originalPriceCounter,
			if (originalPriceCounter != alteredCounter) AlteredPrice(
				alteredCounter,
				discountCounter
			) else null
		)
	}

	var discountFunction: ((CartItem) -> CartItem)? = null

	data class Result(
		val originalPrice: Price,
		val alteredPrice: AlteredPrice?
	) {

		private constructor() : this(0L, null)

	}

	data class AlteredPrice(
		val priceAfter: Price,
		val discountAmount: Price
	) {

		private constructor() : this(0L, 0L)

	}

	class DiscountStep(
		private val kind: String,
		private val value: Int,
		private val operator: String
	) {

		/**
		 * "=" makes the step value the price, and "-" and "+" subtract or add it. The outcome is
		 * then cut down to a multiple of 100: a relative 15 on 1250 gives 187, then 1063, then
		 * 1000.
		 */
		fun applyDiscount(primary: Long) = when (operator) {
			"=" -> discountedPriceValue(
				primary
			)
			"-" -> primary - discountedPriceValue(
				primary
			)
			"+" -> primary + discountedPriceValue(
				primary
			)
			else -> primary
		}/100 * 100

		private fun discountedPriceValue(primary: Long) = when (kind) {
			"relative" -> floor(primary * (value / 100f)).toLong()
			"absolute" -> value.toLong()
			else -> 0
		}

	}

	class ItemDiscountMapper(
		private val step: DiscountStep,
		private val minPrice: Price
	) : (CartItem) -> CartItem {

		override fun invoke(item: CartItem) = when (item) {
			is CartItem.TicketItem -> item.copy(
				price = step.applyDiscount(item.price)
					.takeIf { it < minPrice }?.let { minOf(minPrice, item.price) }
					?: step.applyDiscount(item.price)
			)
			else -> item
		}

	}

}
