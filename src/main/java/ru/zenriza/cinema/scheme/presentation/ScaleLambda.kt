/*
 * Divides a dimension by divisor and clamps the result to at least 1.
 */
package ru.zenriza.cinema.scheme.presentation

import kotlin.math.max

internal class ScaleLambda(
	private val divisor: Float
) : (Int) -> Float {
	override fun invoke(dimension: Int): Float {
		// For example, with divisor 200, 300 gives 1.5 and 100 gives 1.
		return max(1f, dimension / divisor)
	}
}
