/*
 * Wraps a GoodsAndBarLink as its own Parcelable without adding any bytes, so the parcel holds only
 * the wrapped object's data.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable

class BarLinkParcel(val barLink: GoodsAndBarLink) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No marker precedes the data, so createFromParcel reads straight through
        // GoodsAndBarLink.CREATOR.
        barLink.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarLinkParcel> = object : Parcelable.Creator<BarLinkParcel> {
            override fun createFromParcel(source: Parcel): BarLinkParcel =
                BarLinkParcel(GoodsAndBarLink.CREATOR.createFromParcel(source))
            override fun newArray(size: Int): Array<BarLinkParcel?> = arrayOfNulls(size)
        }
    }
}
