/*
 * Parcels one non-null, immutable id string.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SeancePresenterModel(
    val id: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SeancePresenterModel> {
        /**
         * The !! throws if the parcel holds a null string at this point, which writeToParcel never
         * produces since id is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = SeancePresenterModel(parcel.readString()!!)

        override fun newArray(size: Int): Array<SeancePresenterModel?> = arrayOfNulls(size)
    }
}
