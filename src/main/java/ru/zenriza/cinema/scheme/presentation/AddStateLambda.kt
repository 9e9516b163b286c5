/*
 * Adds a drawable to a StateListDrawable under a state set holding one attribute, as a reusable
 * function object.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * addState
 */
internal object AddStateLambda : (StateListDrawable, Int, Drawable) -> Unit {
	override fun invoke(
		listDrawable: StateListDrawable,
		resId: Int,
		drawable: Drawable
	) {
		// The drawable matches whenever that single state is present.
		listDrawable.addState(intArrayOf(resId), drawable)
	}
}
