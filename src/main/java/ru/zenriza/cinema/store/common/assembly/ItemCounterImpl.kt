/*
 * Keeps item/count pairs in a list and finds entries by a linear search on id for each call.
 * Increment adds a new item at count one, and decrement lowers the count or removes the entry, so
 * stored counts stay at least one.
 */
package ru.zenriza.cinema.store.common.assembly

class ItemCounterImpl : ItemCounter {

    /**
     * Insertion order is kept, so filter returns entries in the order they were first added.
     */
    private val items = mutableListOf<Pair<CartItem, Int>>()

    override fun increment(item: CartItem): Int {
        val existingIndex = items.indexOfFirst { it.first.id == item.id }
        return if (existingIndex >= 0) {
            val (_, count) = items[existingIndex]
            // A ticket already present only replaces the stored item; its count stays the same.
            items[existingIndex] = Pair(
                item,
                count + when (item) {
                    is CartItem.TicketItem -> 0
                    else -> 1
                },
            )
            // For example, a goods item at count 2 becomes 3 and returns 3, while a repeated
            // ticket stays at 1.
            items[existingIndex].second
        } else {
            items.add(Pair(item, 1))
            1
        }
    }

    override fun decrement(item: CartItem): Int {
        val existingIndex = items.indexOfFirst { it.first.id == item.id }
        return if (existingIndex >= 0) {
            val (_, count) = items[existingIndex]
            if (count > 1) {
                items[existingIndex] = Pair(items[existingIndex].first, items[existingIndex].second - 1)
                items[existingIndex].second
            } else {
                // A count of 1 removes the entry entirely instead of storing zero.
                items.removeAt(existingIndex)
                0
            }
        } else {
            // Decrementing an item that isn't stored changes nothing and returns 0.
            0
        }
    }

    override fun countOf(item: CartItem): Int {
        return items.find { it.first.id == item.id }?.second ?: 0
    }

    override fun total(): Int {
        return items.sumOf { it.second }
    }

    override fun filter(predicate: (CartItem) -> Boolean): List<Pair<CartItem, Int>> {
        return items.filter { predicate(it.first) }.filter { it.second > 0 }
    }

    override fun clear() {
        items.clear()
    }
}
