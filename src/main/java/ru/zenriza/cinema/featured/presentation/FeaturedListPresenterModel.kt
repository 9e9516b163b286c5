/*
 * Holds the featured list presenter's restorable state and flattens it to an Android Parcel by
 * hand. writeToParcel and CREATOR.createFromParcel must stay in lockstep: the fields are written
 * and read in the same fixed order with no tags, so any added, removed or reordered field has to
 * change both sides together.
 */
package ru.zenriza.cinema.featured.presentation

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.City
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

data class FeaturedListPresenterModel(
    var city: City,
    var seanceDisplaySettings: SeanceDisplaySettings,
    var cinemas: List<Cinema>,
    var date: LocalDate,
    var appliedQualifierFilter: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(city, flags)
        parcel.writeParcelable(seanceDisplaySettings, flags)
        // The cinema list is written as a count followed by each element, so the reader knows how
        // many readParcelable calls to make; two cinemas give 2, then two entries.
        parcel.writeInt(cinemas.size)
        cinemas.forEach { parcel.writeParcelable(it, flags) }
        // LocalDate goes through Java serialization and is read back with readSerializable plus a
        // cast.
        parcel.writeSerializable(date)
        // writeString accepts null, so an absent filter round-trips as null from readString.
        parcel.writeString(appliedQualifierFilter)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedListPresenterModel> =
            object : Parcelable.Creator<FeaturedListPresenterModel> {
                override fun createFromParcel(parcel: Parcel): FeaturedListPresenterModel {
                    // Each nested parcelable is read with this class's loader so the entity
                    // classes can be found.
                    val city = parcel.readParcelable<City>(FeaturedListPresenterModel::class.java.classLoader)
                    val seanceDisplaySettings = parcel.readParcelable<SeanceDisplaySettings>(
                        FeaturedListPresenterModel::class.java.classLoader
                    )
                    val cinemasSize = parcel.readInt()
                    // Presized to the stored count; a count of zero restores an empty list.
                    val cinemas = ArrayList<Cinema>(cinemasSize)
                    repeat(cinemasSize) {
                        cinemas.add(parcel.readParcelable<Cinema>(FeaturedListPresenterModel::class.java.classLoader))
                    }
                    val day = parcel.readSerializable() as LocalDate
                    val filter = parcel.readString()
                    return FeaturedListPresenterModel(
                        city,
                        seanceDisplaySettings,
                        cinemas,
                        day,
                        filter
                    )
                }

                override fun newArray(size: Int): Array<FeaturedListPresenterModel?> =
                    arrayOfNulls(size)
            }
    }
}
