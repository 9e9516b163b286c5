/*
 * Pairs a seance view model with its presenter model for parcelling; unlike the release pair it is
 * not a data class, so equality is by reference.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class SeanceMixedModel(
    var viewModel: SeanceViewModel,
    var presenterModel: SeancePresenterModel
) : Parcelable {
    /**
     * The two nested writes sit back to back, so createFromParcel must read them in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        viewModel.writeToParcel(parcel, 0)
        presenterModel.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SeanceMixedModel> {
        override fun createFromParcel(parcel: Parcel) = SeanceMixedModel(
            SeanceViewModel.CREATOR.createFromParcel(parcel),
            SeancePresenterModel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SeanceMixedModel?> = arrayOfNulls(size)
    }
}
