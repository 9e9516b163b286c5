/*
 * Pairs a numeric id with a title and makes it parcelable, writing id then title.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IdTitle(var id: Int, var title: String) : Parcelable {

    /**
     * String conversion yields only the title, leaving out the id.
     */
    override fun toString(): String = title

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(title)
        }
    }

    companion object CREATOR : Parcelable.Creator<IdTitle> {

        override fun createFromParcel(parcel: Parcel): IdTitle {
            // Reads must follow the write order, id first and then title.
            return IdTitle(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IdTitle?> {
            return arrayOfNulls(size)
        }
    }
}
