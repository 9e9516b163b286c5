/*
 * Carries a row label, a place number and a list of ticket type items across a Parcel;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package ru.zenriza.cinema.scheme.presentation.seat

import android.os.Parcel
import android.os.Parcelable

data class TicketTypeViewModel(
    val row: String,
    val place: Int,
    val ticketTypes: List<TicketTypeItem>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        mutableListOf<TicketTypeItem>().apply {
            // The count written before the items is read once as the loop bound, so an empty list
            // goes out as 0 and comes back as an empty list.
            for (i in 0 until parcel.readInt()) {
                add(TicketTypeItem.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.row)
        parcel.writeInt(this.place)
        parcel.writeInt(this.ticketTypes.size)
        ticketTypes.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketTypeViewModel> {
        override fun createFromParcel(parcel: Parcel) = TicketTypeViewModel(parcel)

        override fun newArray(size: Int): Array<TicketTypeViewModel?> = arrayOfNulls(size)
    }
}
