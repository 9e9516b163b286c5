package ru.zenriza.cinema.confirm.presentation

import rx.functions.Action1

// Wraps a Kotlin function so it can be passed where an Rx Action1 is expected
internal class ActionAdapter(private val function: (Any?) -> Any) : Action1<Any?> {
    /**
     * The function's result is dropped, because Action1.call returns nothing.
     */
    override fun call(t: Any?) { function(t) }
}
