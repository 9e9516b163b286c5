/*
 * Wraps a ReleasePresenterModel as a Parcelable; the model's fields are written inline, so reading
 * has to go through ReleasePresenterModel.CREATOR at the same parcel position.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

class ReleasePresenterLink(val presenterModel: ReleasePresenterModel) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        presenterModel.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<ReleasePresenterLink> {
            override fun createFromParcel(parcel: Parcel): ReleasePresenterLink {
                // Reads id, cityId and date in the order ReleasePresenterModel wrote them.
                return ReleasePresenterLink(ReleasePresenterModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ReleasePresenterLink?> = arrayOfNulls(size)
        }
    }
}
