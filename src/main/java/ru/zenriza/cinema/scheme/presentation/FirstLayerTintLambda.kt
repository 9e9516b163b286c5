/*
 * Tints the bottom layer of a LayerDrawable with a colour resource using multiply, then returns
 * the same LayerDrawable for chaining.
 */
package ru.zenriza.cinema.scheme.presentation

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import androidx.core.graphics.drawable.DrawableCompat
import ru.zenriza.cinema.core.util.getColorSafe

/**
 * applyFirstLayerTint
 */
internal class FirstLayerTintLambda(
	private val context: Context,
) : (LayerDrawable, Int) -> LayerDrawable {
	override fun invoke(drawable: LayerDrawable, resId: Int): LayerDrawable {
		// Only layer 0 is tinted, and the other layers keep their look.
		val layer = drawable.getDrawable(0)
		DrawableCompat.setTintMode(layer, PorterDuff.Mode.MULTIPLY)
		// resId is resolved to a colour through getColorSafe with this context.
		DrawableCompat.setTint(layer, context.getColorSafe(resId))
		return drawable
	}
}
