/*
 * Forwards to DisabledDrawableLambda, so each call builds a new LayerDrawable.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.LayerDrawable

internal class DisabledDrawableReference(
	private val disabledDrawable: DisabledDrawableLambda
) : () -> LayerDrawable {
	override fun invoke(): LayerDrawable {
		return disabledDrawable.invoke()
	}
}
