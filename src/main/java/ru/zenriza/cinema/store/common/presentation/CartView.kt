package ru.zenriza.cinema.store.common.presentation

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** Отображение корзины. */
interface CartView {

  /** Показать состояние корзины. */
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showCartSummary(count: Int, originalPrice: Long, priceAfter: Long?)
}
