/*
 * Wraps a ReleaseDetailedViewLink as a Parcelable, writing the inner link's data directly with no
 * header of its own.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

data class DayScheduleViewLink(val releaseViewLink: ReleaseDetailedViewLink) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        releaseViewLink.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField final val CREATOR = object : Parcelable.Creator<DayScheduleViewLink> {
            override fun createFromParcel(parcel: Parcel): DayScheduleViewLink {
                // Reads the inner link from the same parcel position, matching the inline write
                // above.
                return DayScheduleViewLink(ReleaseDetailedViewLink.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DayScheduleViewLink?> = arrayOfNulls(size)
        }
    }
}
