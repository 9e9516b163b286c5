/*
 * Parcels a nullable main genre plus a list of genres, written and read back in that same order by
 * writeToParcel and CREATOR.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GenresViewModel(
    var mainGenre: String?,
    var allGenres: List<String>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.mainGenre)
        parcel.writeStringList(this.allGenres)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GenresViewModel> {
        /**
         * The list is always written non-null, so the list read back here is not null.
         */
        override fun createFromParcel(parcel: Parcel) =
            GenresViewModel(parcel.readString(), parcel.createStringArrayList()!!)

        override fun newArray(size: Int): Array<GenresViewModel?> = arrayOfNulls(size)
    }
}
