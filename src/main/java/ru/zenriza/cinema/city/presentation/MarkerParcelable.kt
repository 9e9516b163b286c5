/*
 * Parcelable with no fields. It writes a single 1 so that createFromParcel reads a non-zero value
 * and rebuilds an instance, and it returns null on 0.
 */
package ru.zenriza.cinema.city.presentation

import android.os.Parcel
import android.os.Parcelable

class MarkerParcelable() : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)//Do not remove this code, it's needed for instance recreation
    }

    class MarkerParcelableCreator : Parcelable.Creator<MarkerParcelable> {
        override fun createFromParcel(source: Parcel) =
            if (source.readInt() != 0) MarkerParcelable() else null

        override fun newArray(size: Int) = arrayOfNulls<MarkerParcelable>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkerParcelable> = MarkerParcelableCreator()
    }

}
