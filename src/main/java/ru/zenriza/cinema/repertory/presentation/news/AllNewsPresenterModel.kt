/*
 * Holds the news screen's arguments (city, origin screen, optional cinema) and flattens them into
 * a Parcel so they can be passed between Android components.
 */
package ru.zenriza.cinema.repertory.presentation.news

import android.os.Parcel
import android.os.Parcelable
import ru.zenriza.cinema.core.model.ScreenEventTracker.Screen

data class PresenterModel(
        val cityId: Long,
        val fromScreen: Screen,
        val cinemaId: Long?
) : Parcelable {
    /**
     * Values are read in exactly the order writeToParcel writes them, with the screen restored
     * from its enum name.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            Screen.valueOf(source.readString()!!),
            if (source.readInt() == 0) null else source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(cityId)
            writeString(fromScreen.name)
            // A 0/1 flag comes before the cinema id so the reader knows whether a long follows;
            // null writes only 0.
            cinemaId?.apply {
                writeInt(1)
                writeLong(this)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PresenterModel> {
        override fun createFromParcel(source: Parcel): PresenterModel = PresenterModel(source)
        override fun newArray(size: Int): Array<PresenterModel?> = arrayOfNulls(size)
    }
}
