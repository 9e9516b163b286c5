/*
 * Pairs a release view model with its presenter model and parcels them back to back, with no
 * length or marker between them.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ReleaseMixedModel(
    var viewModel: ReleaseViewModel,
    var presenterModel: ReleasePresenterModel
) : Parcelable {
    /**
     * Each nested writer must write exactly what its CREATOR reads, because createFromParcel reads
     * the view model first and the presenter model starts where that read stops.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        viewModel.writeToParcel(parcel, 0)
        presenterModel.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReleaseMixedModel> {
        override fun createFromParcel(parcel: Parcel) = ReleaseMixedModel(
            ReleaseViewModel.CREATOR.createFromParcel(parcel),
            ReleasePresenterModel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ReleaseMixedModel?> = arrayOfNulls(size)
    }
}
