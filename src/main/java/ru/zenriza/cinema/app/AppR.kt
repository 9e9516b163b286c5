/*
 * Re-exports a string id as a compile-time constant under a nested object.
 */
package ru.zenriza.cinema.app

/**
 * String ids shared by the screens that import this holder.
 */
object AppR {

    object Strings {
        const val order_ticket_template = R.string.order_ticket_template
    }
}
