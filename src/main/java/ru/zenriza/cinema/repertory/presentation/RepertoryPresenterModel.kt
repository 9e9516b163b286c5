/*
 * Keeps the selected city as Parcelable presenter state, so it can be written to and restored from
 * a Parcel.
 */
package ru.zenriza.cinema.repertory.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.City

data class RepertoryPresenterModel(
    val city: City
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepertoryPresenterModel> = PresenterModelCreator()
    }

    class PresenterModelCreator : Parcelable.Creator<RepertoryPresenterModel> {
        override fun createFromParcel(parcel: Parcel): RepertoryPresenterModel {
            // Reads the city back using this class's loader; !! throws if a null city was read.
            return RepertoryPresenterModel(parcel.readParcelable(RepertoryPresenterModel::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<RepertoryPresenterModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes only the city, matching the single read in createFromParcel.
        parcel.writeParcelable(city, flags)
    }

    override fun describeContents(): Int = 0
}
