package ru.zenriza.cinema.common

import androidx.f.a.a.b_2
import androidx.i.c_2
import androidx.i.d
import androidx.i.p

/**
 * All setup happens in init, and nothing is configured after construction.
 */
class ContentTransition : p() {

    init {
        a(p().apply {
            c_2().apply {
                a(b_2())
            }.also { a(it) }
            a(d(2))

            c(110L)
        })
        d(1).apply {
            a(110L)
        }.also { a(it) }

        a(1)
    }
}
