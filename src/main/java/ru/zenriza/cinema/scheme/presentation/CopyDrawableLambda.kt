/*
 * Builds a new drawable instance from the given drawable's constant state.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.Drawable

internal object CopyDrawableLambda : (Drawable) -> Drawable {
	override fun invoke(drawable: Drawable): Drawable {
		return drawable.constantState?.newDrawable() as Drawable
	}
}
