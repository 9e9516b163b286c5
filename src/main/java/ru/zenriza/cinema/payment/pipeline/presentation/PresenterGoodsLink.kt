/*
 * Pairs an optional SeanceState with a SeatsInfo for parcelling. The seance is preceded by an int
 * flag, either 1 followed by its data or just 0 when null, and the SeatsInfo always comes last;
 * createFromParcel mirrors this order.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable

import ru.zenriza.cinema.store.goods.presentation.SeatsInfo

class PresenterGoodsLink(
    val presenterLink: SeanceState?,
    val goodsPresenterModel: SeatsInfo
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (presenterLink != null) {
            dest.writeInt(1)
            presenterLink.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        goodsPresenterModel.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresenterGoodsLink> =
            object : Parcelable.Creator<PresenterGoodsLink> {

                override fun createFromParcel(source: Parcel): PresenterGoodsLink {
                    // Any nonzero flag means a SeanceState follows. For a null seance the parcel
                    // is 0 then SeatsInfo, so SeatsInfo is read right after the flag.
                    val presenterLink = if (source.readInt() != 0) {
                        SeanceState.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                    val goodsSelection = SeatsInfo.CREATOR.createFromParcel(source)
                    return PresenterGoodsLink(presenterLink, goodsSelection)
                }

                override fun newArray(size: Int): Array<PresenterGoodsLink?> =
                    arrayOfNulls(size)
            }
    }
}
