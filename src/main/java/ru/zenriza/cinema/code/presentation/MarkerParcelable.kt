/*
 * Carries no data: writeToParcel writes the int 1, and the CREATOR rebuilds an instance whenever
 * it reads a nonzero int, so only its presence in a Parcel matters.
 */
package ru.zenriza.cinema.code.presentation

import android.os.Parcel
import android.os.Parcelable

class MarkerParcelable() : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MarkerParcelable> {
            // Null comes back only for a zero int, which writeToParcel never writes.
            override fun createFromParcel(parcel: Parcel): MarkerParcelable? {
                return if (parcel.readInt() != 0) {
                    MarkerParcelable()
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<MarkerParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
