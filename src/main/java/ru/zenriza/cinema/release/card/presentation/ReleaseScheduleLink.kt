/*
 * Bundles a release link with one day's presenter model into a single Parcelable. Both parts write
 * inline, the release first and then the day, and CREATOR reads them back from the shared parcel
 * in that same order; changing the order on one side only would misread every field that follows.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

class ReleaseScheduleLink(
    val releaseLink: ReleasePresenterLink,
    val presenterModel: DaySchedulePresenterModel
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        releaseLink.writeToParcel(dest, 0)
        presenterModel.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReleaseScheduleLink> {
            override fun createFromParcel(parcel: Parcel): ReleaseScheduleLink =
                with(parcel) {
                    ReleaseScheduleLink(
                        ReleasePresenterLink.CREATOR.createFromParcel(this),
                        DaySchedulePresenterModel.CREATOR.createFromParcel(this)
                    )
                }

            override fun newArray(size: Int): Array<ReleaseScheduleLink?> = arrayOfNulls(size)
        }
    }
}
