/*
 * Carries a ticket's QR image location and order id into the QR dialog through a Parcel as two
 * strings.
 */
package ru.zenriza.cinema.ticket.presentation

import android.os.Parcel
import android.os.Parcelable

data class TicketQrViewModel internal constructor(val qrCode: String, val orderId: String) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written in the order qrCode, then orderId, and the creator must read them back in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(qrCode)
        parcel.writeString(orderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketQrViewModel> = object : Parcelable.Creator<TicketQrViewModel> {

            override fun createFromParcel(parcel: Parcel): TicketQrViewModel =
                TicketQrViewModel(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<TicketQrViewModel?> = arrayOfNulls(size)
        }
    }
}
