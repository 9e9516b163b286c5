/*
 * Loads a drawable by resource id from the ResourcesProvider's Resources through getDrawableSafe,
 * passing a null theme.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.Drawable
import ru.zenriza.cinema.core.util.ResourcesProvider
import ru.zenriza.cinema.core.util.getDrawableSafe

internal class ResourceDrawableLambda(
	private val resourcesProvider: ResourcesProvider
) : (Int) -> Drawable {
	override fun invoke(resId: Int): Drawable {
		return resourcesProvider.getResources().getDrawableSafe(resId, null)
	}
}
