/*
 * Holds one day's seance display settings, its cinema list and the day itself, and parcels them in
 * that order, with the cinema count written ahead of the cinemas.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable

import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

data class DaySchedulePresenterModel(
    val seanceDisplaySettings: SeanceDisplaySettings,
    val cinemas: List<Cinema>,
    val day: org.threeten.bp.LocalDate
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the class name here, which lets the reader restore the settings
        // with readParcelable and a class loader.
        dest.writeParcelable(seanceDisplaySettings, flags)
        dest.writeInt(cinemas.size)
        cinemas.forEach { dest.writeParcelable(it, flags) }
        dest.writeSerializable(day)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DaySchedulePresenterModel> {
            override fun createFromParcel(parcel: Parcel): DaySchedulePresenterModel =
                with(parcel) {
                    DaySchedulePresenterModel(
                        readParcelable(DaySchedulePresenterModel::class.java.classLoader)!!,
                        (0 until readInt()).map { readParcelable<Cinema>(DaySchedulePresenterModel::class.java.classLoader)!! },
                        readSerializable() as org.threeten.bp.LocalDate
                    )
                }

            override fun newArray(size: Int): Array<DaySchedulePresenterModel?> = arrayOfNulls(size)
        }
    }
}
