package ru.zenriza.cinema.ticket.detailed.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A good or bar item of an order; price is the line total (unit price times count).
 */
@Parcelize
data class StoreItemViewModel(val name: String, val count: Int, val price: Long) : Parcelable
