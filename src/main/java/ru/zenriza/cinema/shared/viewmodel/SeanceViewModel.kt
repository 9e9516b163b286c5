/*
 * Showing details flattened into a Parcel so they can travel between Android components.
 * writeToParcel and ParcelCreator.createFromParcel share one field order. Each nullable Int or
 * Boolean is written as a 0/1 presence flag, followed by the value only when it is present, so
 * both sides must change together.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.os.Parcel
import android.os.Parcelable

import org.threeten.bp.ZonedDateTime

data class SeanceViewModel(
    val cinemaId: Int,
    val startTime: ZonedDateTime,
    val minPrice: Int?,
    val maxPrice: Int?,
    private val hallId: String,
    val hallTitle: String?,
    val cinema: String?,
    val format: String?,
    val isVip: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cinemaId)
        // ZonedDateTime goes through Java serialization, and createFromParcel casts it back.
        parcel.writeSerializable(startTime)

        // Example: a minPrice of 250 writes 1, then 250. A null writes only 0, so the reader skips
        // the value read.
        if (minPrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(minPrice)
        } else {
            parcel.writeInt(0)
        }

        if (maxPrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxPrice)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(hallId)
        parcel.writeString(hallTitle)
        parcel.writeString(cinema)
        parcel.writeString(format)

        // Presence flag, then 1 for true or 0 for false.
        if (isVip != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isVip) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SeanceViewModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SeanceViewModel> {
        /**
         * hallId is always written non-null, so readString()!! expects a string at that position.
         */
        override fun createFromParcel(parcel: Parcel) = SeanceViewModel(
            parcel.readInt(),
            parcel.readSerializable() as ZonedDateTime,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SeanceViewModel?> = arrayOfNulls(size)
    }
}
