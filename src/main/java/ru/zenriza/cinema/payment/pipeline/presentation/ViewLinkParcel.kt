/*
 * Parcels an optional ReleaseSeanceState as an int flag, either 1 followed by the state or just 0
 * for null, and rebuilds it by reading the flag first.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable

class ViewLinkParcel(val viewLink: ReleaseSeanceState?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (viewLink != null) {
            dest.writeInt(1)
            viewLink.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewLinkParcel> = object : Parcelable.Creator<ViewLinkParcel> {

            override fun createFromParcel(source: Parcel): ViewLinkParcel {
                // Any nonzero flag is read as present; 0 gives a ViewLinkParcel whose viewLink is
                // null.
                val viewLink = if (source.readInt() != 0) {
                    ReleaseSeanceState.CREATOR.createFromParcel(source)
                } else {
                    null
                }
                return ViewLinkParcel(viewLink)
            }
            override fun newArray(size: Int): Array<ViewLinkParcel?> = arrayOfNulls(size)
        }
    }
}
