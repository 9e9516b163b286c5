/*
 * Carries the city and the originating screen through a Parcel; the presenter loads groups by the
 * city's id, and BackClickAction checks the screen.
 */
package ru.zenriza.cinema.menu.card.cinema.select

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.core.model.ScreenEventTracker
import ru.zenriza.cinema.shared.model.entity.City

class CardCinemaSelectModel(val city: City, val fromScreen: ScreenEventTracker.Screen) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(city, flags)
        // Written after the city and read back in that order; an unknown name makes valueOf throw.
        parcel.writeString(fromScreen.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CardCinemaSelectModel> {
        override fun createFromParcel(parcel: Parcel) = CardCinemaSelectModel(
                city = parcel.readParcelable(CardCinemaSelectModel::class.java.classLoader),
                fromScreen = ScreenEventTracker.Screen.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<CardCinemaSelectModel>(size)
    }
}
