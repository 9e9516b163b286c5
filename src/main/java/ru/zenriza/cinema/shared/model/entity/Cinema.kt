/*
 * Cinema record passed between Android components as a Parcelable. writeToParcel and CinemaCreator
 * must handle id, title, address and phone in the same order, or values land in the wrong fields.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Cinema(var id: Int, var title: String?, var address: String?, var phone: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(phone)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Cinema> = CinemaCreator()
    }

    class CinemaCreator : Parcelable.Creator<Cinema> {
        override fun createFromParcel(parcel: Parcel) = Cinema(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Cinema>(size)
    }
}
