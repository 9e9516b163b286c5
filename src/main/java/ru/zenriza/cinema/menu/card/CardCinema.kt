/*
 * Cinema card that is parcelled by hand: writeToParcel stores the id, title and address in that
 * order, and CREATOR reads them back in the same order, so the two must change together.
 */
package ru.zenriza.cinema.menu.card

import android.os.Parcel
import android.os.Parcelable

data class CardCinema(val cinemaId: Long, var cinemaTitle: String, var cinemaAddress: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(cinemaId)
        parcel.writeString(cinemaTitle)
        parcel.writeString(cinemaAddress)
    }

    companion object {
        @JvmField
        val CREATOR = CardCinemaCreator()
    }

    class CardCinemaCreator : Parcelable.Creator<CardCinema> {
        override fun createFromParcel(parcel: Parcel): CardCinema {
            val id = parcel.readLong()
            val title = parcel.readString()
            val address = parcel.readString()
            // Title and address are non-null, so a null string in the parcel throws
            // NullPointerException here.
            return CardCinema(id, title!!, address!!)
        }

        override fun newArray(i: Int): Array<CardCinema?> {
            return arrayOfNulls(i)
        }
    }
}
