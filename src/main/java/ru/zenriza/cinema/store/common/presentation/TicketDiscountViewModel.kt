/*
 * Holds a ticket discount as a discount kind together with an integer amount.
 */
package ru.zenriza.cinema.store.common.presentation

data class TicketDiscountViewModel(val discountType: DiscountType, val amount: Int) {

    enum class DiscountType {
        AbsoluteDiscount,
        PercentDiscount,
        ConstantPrice,
    }
}
