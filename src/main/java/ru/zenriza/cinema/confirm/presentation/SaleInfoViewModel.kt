/*
 * Collects the cart, payment and user details, pricing and bonus-card state into one immutable
 * snapshot for the confirm presentation layer.
 */
package ru.zenriza.cinema.confirm.presentation

import ru.zenriza.cinema.order.BonusCard
import ru.zenriza.cinema.order.OrderItem

/**
 * As a data class, copy() can change a single field such as isHasCardNumberError, which is false
 * unless given.
 */
data class SaleInfoViewModel(
  val cart: List<OrderItem>,
  val googlePayInfo: GooglePayInfo,
  val userInfo: UserInfo,
  val pricingInfo: PricingInfo,
  val discountMode: String?,
  val isBonusAvailable: Boolean,
  val discount: Long,
  val bonusCardDiscount: Long,
  val isUserCanChangeBonusAmount: Boolean,
  val isDiscountEnable: Boolean,
  val isAccountEnable: Boolean,
  val isCardApplied: Boolean,
  val bonusCard: BonusCard?,
  val bonusCount: Long,
  val isHasCustomTicketTypes: Boolean,
  val isHasCardNumberError: Boolean = false
)
