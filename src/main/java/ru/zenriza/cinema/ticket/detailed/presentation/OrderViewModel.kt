/*
 * Holds the bar items, goods and combo sets of one order for the details screen, and derives the
 * order's total from them.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The original order (parent) or one subsale; id is its pin code. totalPrice sums goods, bar items
 * and combo sets, each already a line total.
 */
@Parcelize
data class OrderViewModel(
    val id: String,
    val barItems: List<StoreItemViewModel>,
    val goodsItems: List<StoreItemViewModel>,
    val comboSets: List<ComboSetItemViewModel>,
    val parent: Boolean
) : Parcelable {

    /**
     * Recomputed on every read and never stored. Example: bar items at 150 and 200 plus one combo
     * at 300 give 650; empty lists give 0.
     */
    val totalPrice: Long
        get() = (barItems + goodsItems).sumOf { it.price } + comboSets.sumOf { it.price }
}
