/*
 * Immutable city record that Android can pass between components in a Parcel, writing and reading
 * the id, name and flag in one fixed order.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable

data class City(
    @JvmField val id: Long,
    @JvmField val name: String?,
    @JvmField val single: Boolean
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and any nonzero int comes
     * back as true for the flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(if (single) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            return City(parcel)
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }
}
