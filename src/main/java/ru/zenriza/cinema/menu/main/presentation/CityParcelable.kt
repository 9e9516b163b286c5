/*
 * Wraps a City so it can go through a Parcel: writeToParcel nests the City as a parcelable, and
 * CityCreator reads it back with this class's class loader and wraps it again.
 */
package ru.zenriza.cinema.menu.main.presentation

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.shared.model.entity.City

public class CityParcelable(public val city: City) : Parcelable {

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(city, flags)
    }

    public class CityCreator : Parcelable.Creator<CityParcelable> {
        public override fun createFromParcel(source: Parcel): CityParcelable {
            // The cast to City throws if the parcel yields null at this point.
            return CityParcelable(source.readParcelable<City>(CityParcelable::class.java.classLoader) as City)
        }

        public override fun newArray(size: Int): Array<CityParcelable?> {
            return arrayOfNulls(size)
        }

    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CityParcelable> = CityCreator()
    }

}
