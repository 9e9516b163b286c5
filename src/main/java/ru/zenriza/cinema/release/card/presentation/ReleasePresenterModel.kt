/*
 * Identifies a release in a city, optionally on one date, and parcels those three values;
 * JvmOverloads also gives Java callers a two-argument constructor that leaves the date null.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

class ReleasePresenterModel @JvmOverloads constructor(val id: String, val cityId: Long, val date: org.threeten.bp.LocalDate? = null) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Order: id, cityId, date. A null date round-trips as null through writeSerializable and
     * readSerializable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(cityId)
        dest.writeSerializable(date)
    }

    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<ReleasePresenterModel> {
            override fun createFromParcel(parcel: Parcel): ReleasePresenterModel {
                // readString()!! throws if no id string is present, which the non-null id type
                // prevents when the parcel was written by this class's own writeToParcel.
                return ReleasePresenterModel(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readSerializable() as org.threeten.bp.LocalDate?
                )
            }

            override fun newArray(size: Int): Array<ReleasePresenterModel?> = arrayOfNulls(size)
        }
    }
}
