/*
 * Parcelable holding the preselected city, which may be null, and the screen the selector was
 * opened from. The presenter uses these for row selection and analytics. The write and read orders
 * must match: the city comes first, then the screen's enum name.
 */
package ru.zenriza.cinema.city.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen
import ru.zenriza.cinema.shared.model.entity.City

class PresenterModel(
    val city: City?,
    val fromScreen: Screen
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(city, flags)
        dest.writeString(fromScreen.name)
    }

    class PresenterModelCreator : Parcelable.Creator<PresenterModel> {

        override fun createFromParcel(source: Parcel) = PresenterModel(
            source.readParcelable(PresenterModel::class.java.classLoader),
            Screen.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int) = Array<PresenterModel?>(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresenterModel> = PresenterModelCreator()
    }
}
