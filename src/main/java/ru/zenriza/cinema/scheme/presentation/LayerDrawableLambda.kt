/*
 * Loads a drawable resource as a LayerDrawable, optionally rounding its first layer and insetting
 * its second.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable

internal class LayerDrawableLambda(
	private val resourceDrawable: ResourceDrawableLambda,
) : (Int, Float, Int) -> LayerDrawable {
	override fun invoke(resId: Int, radius: Float, stroke: Int): LayerDrawable {
		// mutate keeps the radius and inset changes from reaching other drawables that share this
		// resource's state.
		val loadedDrawable = resourceDrawable(resId).mutate()
		val layerDrawable = if (loadedDrawable is LayerDrawable) {
			loadedDrawable
		} else {
			// A plain drawable is wrapped as a single layer.
			LayerDrawable(arrayOf(loadedDrawable))
		}
		// Zero leaves the radius untouched, but a non-zero radius requires layer 0 to be a
		// GradientDrawable.
		if (radius != 0f) {
			(layerDrawable.getDrawable(0) as GradientDrawable).cornerRadius = radius
		}
		if (stroke != 0) {
			// Requires a second layer, and a stroke of 2 leaves a 2 px margin around layer 1.
			layerDrawable.setLayerInset(1, stroke, stroke, stroke, stroke)
		}
		return layerDrawable
	}
}
