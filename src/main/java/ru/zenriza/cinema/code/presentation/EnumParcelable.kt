/*
 * Wraps a nullable Screen so it can travel in a Parcel, writing a presence flag and then the
 * constant's name.
 */
package ru.zenriza.cinema.code.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen

class EnumParcelable(
    val value: Screen?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Screen is written as int 1 followed by its name, and null as int 0 alone, so the
        // reader must check the flag before reading a string.
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeString(value.name)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnumParcelable> {
            override fun createFromParcel(parcel: Parcel): EnumParcelable {
                return if (parcel.readInt() != 0) {
                    // Decoding by name makes valueOf throw IllegalArgumentException for a name
                    // that matches no Screen constant.
                    EnumParcelable(Screen.valueOf(parcel.readString()!!))
                } else {
                    EnumParcelable(null)
                }
            }

            override fun newArray(size: Int): Array<EnumParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
