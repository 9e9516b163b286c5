/*
 * Carries a titled schedule screen's state across a Parcel: its title, its days, its cinemas, one
 * DaySchedulePresenterModel per entry and an optional starting date. writeToParcel and CREATOR
 * must handle the fields in the same order, with each list preceded by its size, so a new field
 * has to go into both at the same position.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

import ru.zenriza.cinema.shared.model.entity.Cinema

data class CalendarScheduleViewModel(
    val title: String,
    val days: List<org.threeten.bp.LocalDate>,
    val cinemas: List<Cinema>,
    val presenterModels: List<DaySchedulePresenterModel>,
    val initialDate: org.threeten.bp.LocalDate?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(days.size)
        days.forEach { dest.writeSerializable(it) }
        dest.writeInt(cinemas.size)
        cinemas.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(presenterModels.size)
        // Nested models are written inline with no class name, so the reader must call
        // DaySchedulePresenterModel.CREATOR directly rather than readParcelable.
        presenterModels.forEach { it.writeToParcel(dest, 0) }
        dest.writeSerializable(initialDate)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarScheduleViewModel> {
            override fun createFromParcel(parcel: Parcel): CalendarScheduleViewModel =
                with(parcel) {
                    val title = readString()!!
                    val daysSize = readInt()
                    // A stored size of 3 reads exactly three serialized dates, and a wrong count
                    // would shift every field read after it.
                    val days = (0 until daysSize).map { readSerializable() as org.threeten.bp.LocalDate }
                    val cinemasSize = readInt()
                    val cinemas = (0 until cinemasSize).map { readParcelable<Cinema>(CalendarScheduleViewModel::class.java.classLoader)!! }
                    val presenterModelsSize = readInt()
                    val presenterModels =
                        (0 until presenterModelsSize).map {
                            DaySchedulePresenterModel.CREATOR.createFromParcel(parcel)
                        }
                    // A null initialDate written by writeSerializable comes back as null, which
                    // the nullable cast accepts.
                    val initialDate = readSerializable() as org.threeten.bp.LocalDate?
                    CalendarScheduleViewModel(title, days, cinemas, presenterModels, initialDate)
                }

            override fun newArray(size: Int): Array<CalendarScheduleViewModel?> =
                arrayOfNulls(size)
        }
    }
}
