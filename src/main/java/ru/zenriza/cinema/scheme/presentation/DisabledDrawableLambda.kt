/*
 * Builds the disabled-seat image by loading scheme_seat_disabled through ResourceDrawableLambda
 * and wrapping it as the only layer of a LayerDrawable.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.LayerDrawable
import ru.zenriza.cinema.payment.PaymentResources

/**
 * disabledDrawable
 */
internal class DisabledDrawableLambda(
	private val resourceDrawable: ResourceDrawableLambda,
	private val padding: Int
) : () -> LayerDrawable {
	override fun invoke(): LayerDrawable {
		return LayerDrawable(
			arrayOf(
				resourceDrawable(PaymentResources.DrawableRes.scheme_seat_disabled)
			)
		).apply {
			// Insets layer 0 by padding on all four sides, shrinking the image inside its bounds.
			setLayerInset(0, padding, padding, padding, padding)
		}
	}
}
