/*
 * Holds a selected date and an optional cinema and lets Android save and restore them through a
 * Parcel, writing and reading the two fields in the same order.
 */
package ru.zenriza.cinema.featured.presentation

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Cinema

data class FeaturedListViewModel(var date: LocalDate, var cinema: Cinema?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        // A null cinema is written as Parcelable's null marker, and readParcelable then returns
        // null for it.
        parcel.writeParcelable(cinema, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturedListViewModel> =
            object : Parcelable.Creator<FeaturedListViewModel> {
                override fun createFromParcel(parcel: Parcel): FeaturedListViewModel {
                    val date = parcel.readSerializable() as LocalDate
                    val cinema = parcel.readParcelable<Cinema>(FeaturedListViewModel::class.java.classLoader)
                    return FeaturedListViewModel(date, cinema)
                }

                override fun newArray(size: Int): Array<FeaturedListViewModel?> = arrayOfNulls(size)
            }
    }
}
