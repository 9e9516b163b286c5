/*
 * Tints a drawable with one colour while enabled and another otherwise, blending with multiply.
 */
package ru.zenriza.cinema.scheme.presentation

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/**
 * applyTint
 */
internal class ColorTintLambda(
	private val enabledTint: Int,
	private val disabledTint: Int
) : (Drawable) -> Drawable {
	override fun invoke(drawable: Drawable): Drawable {
		// apply returns the same drawable passed in, so the caller's instance carries the tint.
		val wrappedDrawable = drawable.apply {
			DrawableCompat.setTintMode(this, PorterDuff.Mode.MULTIPLY)
			// States are matched in order, and the trailing empty set matches anything, so every
			// non-enabled state gets disabledTint.
			DrawableCompat.setTintList(this, ColorStateList(
				arrayOf(
					intArrayOf(android.R.attr.state_enabled),
					intArrayOf()
				),
				intArrayOf(
					enabledTint,
					disabledTint
				)
			))
		}
		return wrappedDrawable
	}
}
