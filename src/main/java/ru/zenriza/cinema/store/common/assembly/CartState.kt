/*
 * Holds what the store screen shows: goods, bar items and combo sets, plus store flags. update
 * replaces all four fields together. hasGoods and hasBarOrCombos tell callers whether each section
 * has anything to show.
 */
package ru.zenriza.cinema.store.common.assembly

import ru.zenriza.cinema.scheme.model.entity.ComboSet
import ru.zenriza.cinema.scheme.model.entity.StoreItem

/**
 * Состояние магазина: товары, бар, комбо-наборы и информация о магазине.
 */
class CartState {

  var goods: List<StoreItem> = emptyList()

  var barItems: List<StoreItem> = emptyList()

  var combos: List<ComboSet> = emptyList()

  var storeInfo = StoreInfo()

  fun update(
      goods: List<StoreItem>,
      bar: List<StoreItem>,
      combos: List<ComboSet>,
      isInHallSale: Boolean,
      restaurantUrl: String?
  ) {
    this.goods = goods
    this.barItems = bar
    this.combos = combos
    // A new StoreInfo is built on every update, so both flags are replaced rather than merged with
    // the previous ones.
    this.storeInfo = StoreInfo(isInHallSale, restaurantUrl)
  }

  fun hasGoods() = goods.isNotEmpty()

  fun hasBarOrCombos() = barItems.isNotEmpty() || combos.isNotEmpty()

  data class StoreInfo(val isInHallSale: Boolean = false, val restaurantUrl: String? = null)
}
