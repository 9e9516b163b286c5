/*
 * Holds a selected date, an optional FeaturedFilter and an optional cinema for the featured
 * screen, saved to and restored from a Parcel in one fixed order: date, then filter flag and name,
 * then cinema.
 */
package ru.zenriza.cinema.featured.presentation

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Cinema

data class FeaturedViewModel(
    var date: LocalDate,
    var appliedFilter: FeaturedFilter? = null,
    var cinema: Cinema? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        val appliedFilter = this.appliedFilter
        // The filter is stored by its enum name, not its queryValue, behind a 1/0 presence flag;
        // Alternative writes 1 then "Alternative", and null writes just 0.
        if (appliedFilter != null) {
            parcel.writeInt(1)
            parcel.writeString(appliedFilter.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(cinema, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedViewModel> =
            object : Parcelable.Creator<FeaturedViewModel> {
                override fun createFromParcel(parcel: Parcel): FeaturedViewModel {
                    val date = parcel.readSerializable() as LocalDate
                    val appliedFilter =
                        if (parcel.readInt() != 0) FeaturedFilter.valueOf(parcel.readString()!!) else null
                    val cinema = parcel.readParcelable<Cinema>(FeaturedViewModel::class.java.classLoader)
                    return FeaturedViewModel(date, appliedFilter, cinema)
                }

                override fun newArray(size: Int): Array<FeaturedViewModel?> = arrayOfNulls(size)
            }
    }
}
