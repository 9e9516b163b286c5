/*
 * Parcelable group of cinema cards with an id and an optional title. The cinema list is flattened
 * into the parcel as a count followed by each card's own fields, and createFromParcel reads the
 * count, then rebuilds that many cards through CardCinema.CREATOR.
 */
package ru.zenriza.cinema.menu.card

import android.os.Parcel
import android.os.Parcelable

data class CardCinemaGroup(
    var id: String,
    var title: String?,
    var cinemas: List<CardCinema>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // The size prefix tells the reader how many cards follow; for two cinemas the parcel holds
        // 2, then two id/title/address triples.
        parcel.writeInt(cinemas.size)
        for (cinema in cinemas) {
            cinema.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = CardCinemaGroupCreator()
    }

    class CardCinemaGroupCreator : Parcelable.Creator<CardCinemaGroup> {
        override fun createFromParcel(parcel: Parcel): CardCinemaGroup {
            val id = parcel.readString()
            val title = parcel.readString()
            val len = parcel.readInt()
            val cinemas = ArrayList<CardCinema>(len)
            for (i in 0 until len) {
                cinemas.add(CardCinema.CREATOR.createFromParcel(parcel))
            }
            // The id must not be null, while the title may be null.
            return CardCinemaGroup(id!!, title, cinemas)
        }

        override fun newArray(i: Int): Array<CardCinemaGroup?> {
            return arrayOfNulls(i)
        }
    }
}
