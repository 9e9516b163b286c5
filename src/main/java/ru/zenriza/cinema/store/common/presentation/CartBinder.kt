/*
 * Fills a cart view with its summary: the item count from the counter, and the original and
 * discounted prices from the discount calculator. All three values go to showCartSummary in a
 * single call.
 */
package ru.zenriza.cinema.store.common.presentation

import ru.zenriza.cinema.store.common.assembly.DiscountCalculator
import ru.zenriza.cinema.store.common.assembly.ItemCounter

/** Связывание корзины с видом. */
interface CartBinder<V : CartView> {

  /** Общие методы связывания. */
  object Helper {

    /**
     * Отобразить информацию по корзине.
     */
    fun <V : CartView> updateCartView(
        view: V,
        cartManager: ItemCounter,
        discountProcessor: DiscountCalculator
    ) {
      // The always-true predicate hands the calculator every entry that the counter's filter
      // yields.
      val result = discountProcessor.calculate(cartManager.filter { true })
      val count = cartManager.total()
      val originalPrice = result.originalPrice
      // This stays null when the calculator returns no altered price, and the view receives it
      // unchanged.
      val priceAfter = result.alteredPrice?.priceAfter
      view.showCartSummary(count, originalPrice, priceAfter)
    }
  }
}
