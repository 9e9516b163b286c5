/*
 * Holds release details and flattens them into a Parcel as a fixed sequence of values with no
 * field names. The write order, the argument order in createFromParcel and the constructor's
 * parameter order must all agree. Nullable strings, string lists and dates encode null themselves,
 * while the nullable duration and genres get a 1/0 presence flag. The rating is nested last, and
 * trailerUrl is not stored but derived from the two trailer fields.
 */
package ru.zenriza.cinema.shared.viewmodel

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDate
import ru.zenriza.cinema.shared.model.entity.Rating

@SuppressLint("ParcelCreator")
data class ReleaseViewModel(
    var title: String?,
    var isPremiere: Boolean,
    var ageRating: String?,
    var description: String?,
    var descriptionHtml: String?,
    private var year: String?,
    var thumbnailUrl: String?,
    var posterUrl: String?,
    var duration: Int?,
    var genres: GenresViewModel?,
    var directors: List<String>?,
    var cast: List<String>?,
    var countries: List<String>?,
    private var trailerLowQualityUrl: String?,
    private var trailerHighQualityUrl: String?,
    var trailerPreviewUrl: String?,
    var russiaStartDate: LocalDate?,
    var cinemaStartDate: LocalDate?,
    var cinemaNextDate: LocalDate?,
    var screenshots: List<String>?,
    var rating: Rating
) : Parcelable {

    // Prefers the high quality trailer, falling back to the low quality one
    val trailerUrl: String? get() = trailerHighQualityUrl ?: trailerLowQualityUrl

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@ReleaseViewModel.title)
        // Booleans go out as 1 or 0; the reader treats any non-zero int as true.
        writeInt(if (this@ReleaseViewModel.isPremiere) 1 else 0)
        writeString(this@ReleaseViewModel.ageRating)
        writeString(this@ReleaseViewModel.description)
        writeString(this@ReleaseViewModel.descriptionHtml)
        writeString(this@ReleaseViewModel.year)
        writeString(this@ReleaseViewModel.thumbnailUrl)
        writeString(this@ReleaseViewModel.posterUrl)
        // Parcel has no nullable int, so a flag comes first: a 120-minute duration writes 1 then
        // 120, a null one writes only 0, and the reader reads the second int only after a non-zero
        // flag.
        if (this@ReleaseViewModel.duration != null) {
            writeInt(1)
            writeInt(this@ReleaseViewModel.duration!!)
        } else {
            writeInt(0)
        }
        // Same presence flag for genres; the nested GenresViewModel values follow only when the
        // flag is 1.
        if (this@ReleaseViewModel.genres != null) {
            writeInt(1)
            this@ReleaseViewModel.genres!!.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        // writeStringList stores a null list as a negative count, which createStringArrayList
        // turns back into null.
        writeStringList(this@ReleaseViewModel.directors)
        writeStringList(this@ReleaseViewModel.cast)
        writeStringList(this@ReleaseViewModel.countries)
        writeString(this@ReleaseViewModel.trailerLowQualityUrl)
        writeString(this@ReleaseViewModel.trailerHighQualityUrl)
        writeString(this@ReleaseViewModel.trailerPreviewUrl)
        // Dates go through Java serialization; a null date reads back as null, hence the nullable
        // casts in createFromParcel.
        writeSerializable(this@ReleaseViewModel.russiaStartDate)
        writeSerializable(this@ReleaseViewModel.cinemaStartDate)
        writeSerializable(this@ReleaseViewModel.cinemaNextDate)
        writeStringList(this@ReleaseViewModel.screenshots)
        // Rating is non-null and nested last, so Rating.CREATOR reads it after the final string
        // list.
        this@ReleaseViewModel.rating.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReleaseViewModel> {
        override fun createFromParcel(parcel: Parcel): ReleaseViewModel = ReleaseViewModel(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) GenresViewModel.CREATOR.createFromParcel(parcel) else null,
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as LocalDate?,
            parcel.readSerializable() as LocalDate?,
            parcel.readSerializable() as LocalDate?,
            parcel.createStringArrayList(),
            Rating.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ReleaseViewModel?> = arrayOfNulls(size)
    }
}
