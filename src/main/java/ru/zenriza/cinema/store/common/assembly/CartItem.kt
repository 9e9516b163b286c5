/*
 * A closed set of cart entries, each with an id and a price; ItemCounter matches entries by id
 * alone, so two entries sharing an id count as one.
 */
package ru.zenriza.cinema.store.common.assembly

sealed class CartItem(
    open val id: String,
    open val price: Long,
) {

    /**
     * Repeated increments never raise a ticket's count above one, because an existing ticket only
     * has its stored item replaced.
     */
    data class TicketItem(
        override val id: String,
        override val price: Long,
        val ticketTypeId: String?,
        val ticketTypeTitle: String?,
    ) : CartItem(id, price)

    data class GoodsItem(
        override val id: String,
        val title: String,
        override val price: Long,
    ) : CartItem(id, price)

    data class BarItem(
        override val id: String,
        val title: String,
        override val price: Long,
    ) : CartItem(id, price)

    data class ComboSetAssemblyItem(
        override val id: String,
        override val price: Long,
    ) : CartItem(id, price)
}
