/*
 * Carries the goods list, each item paired with its cart quantity, plus a bar availability flag.
 */
package ru.zenriza.cinema.store.goods.presentation

import ru.zenriza.cinema.store.common.presentation.StoreItemViewModel

data class GoodsContentViewModel(
    val goods: List<Pair<StoreItemViewModel, Int>>,
    val barAvailable: Boolean
)
