/*
 * Wraps the selected City so it can be passed through Android parcels; the class writes and reads
 * just that one field, in matching order.
 */
package ru.zenriza.cinema.art.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.City

class ArtPresenterModel(val city: City) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(city, flags)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ArtPresenterModel> {
        /**
         * Reads the city using this class's class loader.
         */
        override fun createFromParcel(source: Parcel) = ArtPresenterModel(
                city = source.readParcelable(ArtPresenterModel::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ArtPresenterModel?>(size)
    }
}
