/*
 * Parcelable pair of a group title and its modifier strings, written as the title first and then
 * the list.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import android.os.Parcel
import android.os.Parcelable

data class CombosetContentList(
    val groupTitle: String,
    val modifiers: List<String>
) : Parcelable {

    /**
     * Reads in the same order as writeToParcel. The list is read back with createStringArrayList,
     * the counterpart of the writeStringList encoding used in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupTitle)
        parcel.writeStringList(modifiers)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CombosetContentList> {
            override fun createFromParcel(parcel: Parcel): CombosetContentList {
                return CombosetContentList(parcel)
            }

            override fun newArray(size: Int): Array<CombosetContentList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
