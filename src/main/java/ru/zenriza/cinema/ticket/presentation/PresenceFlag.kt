/*
 * A field-less parcelable marker: writing stores the int 1, and reading yields a fresh instance
 * for any nonzero int.
 */
package ru.zenriza.cinema.ticket.presentation

import android.os.Parcel
import android.os.Parcelable

class PresenceFlag : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresenceFlag> = object : Parcelable.Creator<PresenceFlag> {

            // A zero int gives null instead of an instance, so callers can tell the flag was
            // absent.
            override fun createFromParcel(parcel: Parcel): PresenceFlag? =
                if (parcel.readInt() != 0) PresenceFlag() else null

            override fun newArray(size: Int): Array<PresenceFlag?> = arrayOfNulls(size)
        }
    }
}
