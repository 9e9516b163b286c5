/*
 * Pairs a PresenterGoodsLink with a ComboSetSelection and parcels them back to back, with no
 * separators or length prefixes.
 */
package ru.zenriza.cinema.payment.pipeline.presentation

import android.os.Parcel
import android.os.Parcelable

import ru.zenriza.cinema.store.bar.presentation.ComboSetSelection

class GoodsAndBarLink(
    val goodsLink: PresenterGoodsLink,
    val barPresenterModel: ComboSetSelection
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order is the parcel format: goods first, then the combo selection.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        goodsLink.writeToParcel(dest, 0)
        barPresenterModel.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsAndBarLink> = object : Parcelable.Creator<GoodsAndBarLink> {
            override fun createFromParcel(source: Parcel): GoodsAndBarLink {
                // The goods link must be read first. It consumes its seance flag, any SeanceState
                // and its SeatsInfo, which leaves ComboSetSelection positioned at its own data.
                val goods = PresenterGoodsLink.CREATOR.createFromParcel(source)
                val bar = ComboSetSelection.CREATOR.createFromParcel(source)
                return GoodsAndBarLink(goods, bar)
            }

            override fun newArray(size: Int): Array<GoodsAndBarLink?> = arrayOfNulls(size)
        }
    }
}
