/*
 * Holds the featured presenter's restorable state: a city, an optional qualifier filter string and
 * an optional cinema id, parcelled by hand with reads mirroring the write order exactly.
 */
package ru.zenriza.cinema.featured.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.City

data class FeaturedPresenterModel(
    var city: City,
    var appliedQualifierFilter: String? = null,
    var cinemaId: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(city, flags)
        parcel.writeString(appliedQualifierFilter)
        val cinemaId = this.cinemaId
        // A nullable Int has no direct Parcel form, so a 1/0 flag precedes it: id 42 writes 1 then
        // 42, while null writes only 0.
        if (cinemaId != null) {
            parcel.writeInt(1)
            parcel.writeInt(cinemaId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedPresenterModel> =
            object : Parcelable.Creator<FeaturedPresenterModel> {
                override fun createFromParcel(parcel: Parcel): FeaturedPresenterModel {
                    val city = parcel.readParcelable<City>(FeaturedPresenterModel::class.java.classLoader)
                    val appliedQualifierFilter = parcel.readString()
                    // Reads the flag first and reads the id only when it is non-zero, matching the
                    // layout writeToParcel produces.
                    val cinemaId = if (parcel.readInt() != 0) parcel.readInt() else null
                    return FeaturedPresenterModel(city, appliedQualifierFilter, cinemaId)
                }

                override fun newArray(size: Int): Array<FeaturedPresenterModel?> =
                    arrayOfNulls(size)
            }
    }
}
