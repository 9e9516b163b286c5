/*
 * Ticket type with an optional id, a title and a whole-number price, kept by @Keep and made
 * parcelable so it can travel between Android components.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TicketType(val id: String?, val title: String, val price: Long) :
    Parcelable {

    /**
     * Reads id, title and price in the order writeToParcel writes them, and asserts title non-null
     * because the class never lets it be null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        title = parcel.readString()!!,
        price = parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(title)
            writeLong(price)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketType> {
        override fun createFromParcel(parcel: Parcel): TicketType = TicketType(parcel)
        override fun newArray(size: Int): Array<TicketType?> = arrayOfNulls(size)
    }
}
