/*
 * Holds the price subtotals for tickets, goods, bar and combo sets, plus the overall price, the
 * total price and a free flag.
 */
package ru.zenriza.cinema.confirm.presentation

data class PricingInfo(
  val ticketsSubtotal: Long,
  val goodsSubtotal: Long,
  val barSubtotal: Long,
  val comboSetSubtotal: Long,
  val price: Long,
  val totalPrice: Long,
  val isFree: Boolean
)
