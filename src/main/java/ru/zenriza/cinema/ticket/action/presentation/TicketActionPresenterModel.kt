/*
 * Parcelable sale id and token, with an optional subsale id and token that both default to null.
 */
package ru.zenriza.cinema.ticket.action.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TicketActionPresenterModel(
   val saleId: String,
   val saleToken: String,
   val subsaleId: String? = null,
   val subsaleToken: String? = null,
) : Parcelable
