/*
 * Scales a size by a fixed factor, halves it, and truncates.
 */
package ru.zenriza.cinema.scheme.presentation

object DimensionScaler: Function1<Int, Int> {

    override fun invoke(size: Int): Int {
        // For example, 100 becomes 100 × 0.20000005 / 2 = 10.0000025, which truncates to 10.
        return (size * 0.20000005f / 2).toInt()
    }
}
