package ru.zenriza.cinema.featured.presentation

import rx.functions.Action1

/**
 * Adapts a Kotlin lambda to Action1 by forwarding each value unchanged.
 */
private class FunctionConsumer(private val function: (Any?) -> Unit) : Action1<Any?> {
    override fun call(param: Any?) {
        function(param)
    }
}
