/*
 * Parcelable value for one combo set line: its name, content groups, count and price.
 * writeToParcel writes the name, the content size, each content entry, the count and then the
 * price. The parcel constructor reads them back in exactly that order, so both sides must change
 * together.
 */
package ru.zenriza.cinema.ticket.detailed.presentation

import android.os.Parcel
import android.os.Parcelable

data class ComboSetItemViewModel(
    val name: String,
    val content: List<CombosetContentList>,
    val count: Int,
    val price: Long
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // content is stored as its size followed by each entry's own parcel data
        parcel.readInt().let { size ->
            ArrayList<CombosetContentList>(size).apply {
                repeat(size) { add(CombosetContentList.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(content.size)
        content.forEach { it.writeToParcel(parcel, 0) }
        // count is an Int and price is a Long. Swapping readInt and readLong on either side shifts
        // every later field.
        parcel.writeInt(count)
        parcel.writeLong(price)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ComboSetItemViewModel> {
            override fun createFromParcel(parcel: Parcel): ComboSetItemViewModel {
                return ComboSetItemViewModel(parcel)
            }

            override fun newArray(size: Int): Array<ComboSetItemViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
