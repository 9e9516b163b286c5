/*
 * Groups the seat images: checked, unchecked, no-online-sales, handicapped and
 * social-distance-occupied layers.
 */
package ru.zenriza.cinema.scheme.presentation

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class SeatDrawables(
    val checked: Drawable,
    val unchecked: Drawable,
    val noOnlineSales: Drawable,
    val forHandicapped: LayerDrawable,
    val socialDistanceOccupied: LayerDrawable
)
