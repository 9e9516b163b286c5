/*
 * Carries optional Kinopoisk and IMDb scores through a Parcel, keeping null apart from any number.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Rating(val kinopoisk: Double?, val imdb: Double?) : Parcelable {

    override fun describeContents(): Int = 0

    // Each nullable value is written as a presence flag followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // let returns non-null Unit after writing, so the elvis branch writes 0 only when the
            // value is null.
            kinopoisk?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            imdb?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Rating> {

        override fun createFromParcel(parcel: Parcel): Rating {
            // Arguments run left to right, matching the write order; for example, null kinopoisk
            // with imdb 7.5 is read back as 0, then 1 and 7.5.
            return Rating(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}
