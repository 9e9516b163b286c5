/*
 * Wraps a GoodsLinkParcel as a Parcelable without adding bytes. Through that chain, the parcel
 * holds just ViewLinkParcel's presence flag and, when present, a ReleaseSeanceState.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable

class BarPipelineLink(
    val barLink: GoodsLinkParcel
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarPipelineLink> = object :
            Parcelable.Creator<BarPipelineLink> {

            override fun createFromParcel(source: Parcel): BarPipelineLink {
                return BarPipelineLink(GoodsLinkParcel.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<BarPipelineLink?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Reading back must use GoodsLinkParcel.CREATOR on the same parcel, as createFromParcel
        // does.
        barLink.writeToParcel(dest, 0)
    }
}
