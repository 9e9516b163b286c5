/*
 * Holds the title, cinemas and display settings used to build a seance schedule, and makes them
 * Parcelable so they can travel in a Bundle. writeToParcel and createFromParcel must use the same
 * field order: title, cinema count, each cinema, then the settings. The companion CREATOR exposes
 * the reader as the static field that Android looks up when it rebuilds the object.
 */
package ru.zenriza.cinema.release.card.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.Cinema
import ru.zenriza.cinema.shared.model.entity.SeanceDisplaySettings

/**
 * Модель для построения расписания показов
 */
data class WholeSchedulePresenterModel(
    var title: String,
    var cinemas: List<Cinema>,
    var seanceDisplaySettings: SeanceDisplaySettings
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WholeSchedulePresenterModel> =
            WholeSchedulePresenterModelCreator()
    }

    class WholeSchedulePresenterModelCreator : Parcelable.Creator<WholeSchedulePresenterModel> {

        /**
         * Reads in the order they were written. For two cinemas the stream is title, 2, cinema,
         * cinema, settings. A null title or entry throws a NullPointerException through !!.
         */
        override fun createFromParcel(parcelIn: Parcel): WholeSchedulePresenterModel {
            val title = parcelIn.readString()
            val cinemasSize = parcelIn.readInt()
            val cinemas = ArrayList<Cinema>(cinemasSize)
            repeat(cinemasSize) {
                cinemas.add(parcelIn.readParcelable(WholeSchedulePresenterModel::class.java.classLoader)!!)
            }
            val seanceDisplaySettings =
                parcelIn.readParcelable<SeanceDisplaySettings>(WholeSchedulePresenterModel::class.java.classLoader)!!
            return WholeSchedulePresenterModel(title!!, cinemas, seanceDisplaySettings)
        }

        override fun newArray(size: Int): Array<WholeSchedulePresenterModel?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcelOut: Parcel, flags: Int) {
        parcelOut.apply {
            writeString(title)
            writeInt(cinemas.size)
            cinemas.forEach { writeParcelable(it, flags) }
            writeParcelable(seanceDisplaySettings, flags)
        }
    }
}
