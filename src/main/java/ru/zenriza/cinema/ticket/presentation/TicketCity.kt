/*
 * Wraps a City so it can pass through a Parcel, writing it as a nested parcelable and reading it
 * back into a new wrapper.
 */
package ru.zenriza.cinema.ticket.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.City

class TicketCity(private val city: City) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeParcelable(city, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketCity> = object : Parcelable.Creator<TicketCity> {

            override fun createFromParcel(parcel: Parcel): TicketCity =
                TicketCity(parcel.readParcelable(TicketCity::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<TicketCity?> = arrayOfNulls(size)
        }
    }
}
