/*
 * Passes a ReleaseMixedModel as a Parcelable; the model is written with its class name and read
 * back using this class's class loader.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

import ru.zenriza.cinema.shared.viewmodel.ReleaseMixedModel

data class ReleaseDetailedViewLink(val releaseMixedModel: ReleaseMixedModel) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(releaseMixedModel, flags)
    }

    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<ReleaseDetailedViewLink> {
            override fun createFromParcel(parcel: Parcel): ReleaseDetailedViewLink {
                // The !! throws a NullPointerException if the parcel held a null model, so a
                // restored link never carries a null.
                return ReleaseDetailedViewLink(parcel.readParcelable(ReleaseDetailedViewLink::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ReleaseDetailedViewLink?> = arrayOfNulls(size)
        }
    }
}
