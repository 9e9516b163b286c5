/*
 * Counts cart items by id; increment and decrement return that item's resulting count.
 */
package ru.zenriza.cinema.store.common.assembly

interface ItemCounter {
    fun increment(item: CartItem): Int
    fun decrement(item: CartItem): Int
    fun countOf(item: CartItem): Int
    fun total(): Int
    fun filter(predicate: (CartItem) -> Boolean): List<Pair<CartItem, Int>>
    fun clear()
}
