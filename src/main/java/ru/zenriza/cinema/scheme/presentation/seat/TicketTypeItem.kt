/*
 * Carries one ticket type row (an optional id, a label, a price and a selected flag) and can be
 * written to a Parcel so lists of it can travel in Bundles.
 */
package ru.zenriza.cinema.scheme.presentation.seat

import android.os.Parcel
import android.os.Parcelable

data class TicketTypeItem(
    val typeId: String?,
    val type: String,
    val price: Long,
    val isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(typeId)
            writeString(type)
            writeLong(price)
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TicketTypeItem> {
        override fun createFromParcel(parcel: Parcel): TicketTypeItem = with(parcel) {
            // Fields are read back in the order writeToParcel wrote them. A null label becomes an
            // empty string, and the flag is restored from its stored 1 or 0.
            TicketTypeItem(readString(), readString().orEmpty(), readLong(), readInt() != 0)
        }

        override fun newArray(size: Int): Array<TicketTypeItem?> = arrayOfNulls(size)
    }

}
