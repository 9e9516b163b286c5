/*
 * Empty Parcelable result marker with no fields, passable through a Bundle.
 */
package ru.zenriza.cinema.payment.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class PaymentResult : Parcelable
