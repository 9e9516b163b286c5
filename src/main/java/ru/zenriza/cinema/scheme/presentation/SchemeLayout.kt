/*
 * Holds the computed scheme geometry: label text size, scaling, positioned rows and total size.
 */
package ru.zenriza.cinema.scheme.presentation

import android.util.Size

data class SchemeLayout(
	val rowNumberTextSizePx: Float,
	val scaling: Float,
	val rows: List<SeatRow>,
	val schemeSize: Size
)
