/*
 * A parcelable with no fields that writes one marker int; its creator returns a new instance when
 * the int read back is non-zero and null otherwise.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.os.Parcel
import android.os.Parcelable

class LogoutParcelable() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LogoutCreator : Parcelable.Creator<LogoutParcelable> {
        override fun createFromParcel(parcel: Parcel): LogoutParcelable? {
            val value: Int = parcel.readInt()
            // Because writeToParcel always writes 1, a round trip yields a new instance.
            return if (value != 0)LogoutParcelable() else null
        }

        override fun newArray(size: Int) = arrayOfNulls<LogoutParcelable?>(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LogoutParcelable> = LogoutCreator()
    }
}
