/*
 * Models order items as a sealed hierarchy in which every item carries a quantity and a Long total
 * price. Ticket2 is a data class with seat details. The other three subclasses are plain classes
 * compared by identity, and toOrderItem branches over all four.
 */
package ru.zenriza.cinema.order

/**
 * quantity and totalPrice are open so that Ticket2 can override them with its own constructor
 * values.
 */
sealed class OrderItem(open val quantity: Int, open val totalPrice: Long) {

    /**
     * Reading quantity on a Ticket2 returns this overriding property, not the 1 passed to the base.
     */
    data class Ticket2(
        val row: String,
        val place: String,
        val type: String,
        override val quantity: Int = 1,
        override val totalPrice: Long
    ) : OrderItem(1, totalPrice)

    /**
     * content maps each key to a list of strings, which contentToString renders as one line per
     * key.
     */
    class Bundle2(
        val title: String,
        val content: Map<String, List<String>>,
        quantity: Int,
        totalPrice: Long
    ) :
        OrderItem(quantity, totalPrice)

    class Gift(
        val title: String,
        quantity: Int,
        totalPrice: Long
    ) : OrderItem(quantity, totalPrice)

    class Service(val title: String, quantity: Int, totalPrice: Long) :
        OrderItem(quantity, totalPrice)
}
