/*
 * Carries four display flags for a seance that Gson fills from JSON, where vip_badge maps to
 * vipBadge. The flags also pass through Android Parcels, so writeToParcel and CREATOR must agree
 * on field order, because a Parcel holds values by position.
 */
package ru.zenriza.cinema.shared.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SeanceDisplaySettings (
    var format: Boolean,
    var hall: Boolean,
    @SerializedName("vip_badge")
    var vipBadge: Boolean,
    var price: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go in as Int 1 or 0, in the order format, hall, vipBadge, price.
        parcel.writeInt(if (format) 1 else 0)
        parcel.writeInt(if (hall) 1 else 0)
        parcel.writeInt(if (vipBadge) 1 else 0)
        parcel.writeInt(if (price) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeanceDisplaySettings> {
            override fun createFromParcel(parcel: Parcel): SeanceDisplaySettings {
                // Reads the four Ints back in write order; any nonzero value becomes true.
                return SeanceDisplaySettings(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SeanceDisplaySettings?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
