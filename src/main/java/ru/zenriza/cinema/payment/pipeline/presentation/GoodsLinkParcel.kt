/*
 * Wraps a ViewLinkParcel as a Parcelable; writing and reading pass straight through to it, so the
 * bytes are just ViewLinkParcel's flag and optional ReleaseSeanceState.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable

class GoodsLinkParcel(val goodsLink: ViewLinkParcel) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flags are not forwarded; 0 is passed whatever the caller gave.
        goodsLink.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsLinkParcel> = object : Parcelable.Creator<GoodsLinkParcel> {
            override fun createFromParcel(source: Parcel): GoodsLinkParcel =
                GoodsLinkParcel(ViewLinkParcel.CREATOR.createFromParcel(source))
            override fun newArray(size: Int): Array<GoodsLinkParcel?> = arrayOfNulls(size)
        }
    }
}
