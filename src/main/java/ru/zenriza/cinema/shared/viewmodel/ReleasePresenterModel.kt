/*
 * Parcels a single non-null id string.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ReleasePresenterModel(
    var id: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReleasePresenterModel> {
        /**
         * The id is non-null when written, so parcels this class wrote read back safely; a null
         * string at this position makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            ReleasePresenterModel(parcel.readString()!!)

        override fun newArray(size: Int): Array<ReleasePresenterModel?> = arrayOfNulls(size)
    }
}
