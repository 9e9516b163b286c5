/*
 * One scheme row: its label, the positions of its left and right number labels, and each seat with
 * its absolute position.
 */
package ru.zenriza.cinema.scheme.presentation

import android.widget.AbsoluteLayout

data class SeatRow(
	val number: String,
	val leftNumber: AbsoluteLayout.LayoutParams,
	val rightNumber: AbsoluteLayout.LayoutParams,
	val seats: List<Pair<SeatViewModel, AbsoluteLayout.LayoutParams>>
)
