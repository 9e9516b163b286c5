/*
 * Parcelable sale id, sale token and email carried through the dialog's arguments into the graph.
 */
package ru.zenriza.cinema.payment_progress.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentProgressPresenterModel(
  val saleId: String,
  val saleToken: String,
  val email: String
) : Parcelable
