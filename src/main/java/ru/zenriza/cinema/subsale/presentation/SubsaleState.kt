/*
 * Holds the two flags the subsale screen renders and parcels each Boolean as an Int, 1 or 0.
 * Android finds the static CREATOR field, which reads the Ints back in the order they were
 * written.
 */
package ru.zenriza.cinema.subsale.presentation

import android.os.Parcel
import android.os.Parcelable

class SubsaleState(
    val isPending: Boolean,
    val hasGoods: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isPending) 1 else 0)
        dest.writeInt(if (hasGoods) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubsaleState> = StateCreator()
    }

    class StateCreator : Parcelable.Creator<SubsaleState> {
        override fun createFromParcel(source: Parcel): SubsaleState {
            // Any nonzero Int reads as true, and the read order must match writeToParcel or the
            // flags swap.
            val isPending = source.readInt() != 0
            val hasGoods = source.readInt() != 0
            return SubsaleState(isPending, hasGoods)
        }

        override fun newArray(size: Int): Array<SubsaleState?> {
            return arrayOfNulls(size)
        }
    }
}
