/*
 * Reads the view tag under a key as an Int; a missing tag gives null, and a non-Int tag throws.
 */
package ru.zenriza.cinema.scheme.presentation

import android.view.View

class TagValueReader(private val target: View): Function1<Int, Int?> {
    override fun invoke(key: Int): Int? {
        return target.getTag(key) as Int?
    }
}
