package ru.zenriza.cinema.featured.presentation

import rx.b.b_2

/**
 * Adapts a Kotlin lambda to b_2 by forwarding each value unchanged.
 */
private class FunctionConsumer(private val function: (Any?) -> Unit) : b_2<Any?> {
    override fun a(param: Any?) {
        function(param)
    }
}
