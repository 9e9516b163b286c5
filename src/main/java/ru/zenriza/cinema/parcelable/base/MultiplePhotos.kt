/*
 * Carries a list of photos plus the index of the one to open first, and flattens them to a Parcel
 * by hand. writeToParcel writes the count, then each photo's fields inline, then the offset.
 * Creator reads them back in exactly that order, so the two must change together. Equality and
 * hashing cover both properties.
 */
package ru.zenriza.cinema.parcelable.base

import android.os.Parcel
import android.os.Parcelable

@Suppress("EqualsOrHashCode")
class MultiplePhotos : BaseParcelable,
    Parcelable {
    val photos: List<SinglePhoto>
    /**
     * An index into photos that is not checked against its size here.
     */
    val offset: Int
    public constructor(photos: List<SinglePhoto>, offset: Int) : super() {
        this.photos = photos
        this.offset = offset
    }

    override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiplePhotos) return false
        return photos == other.photos
            && offset == other.offset
    }

    /**
     * Returns hash code based on values of all properties.
     */
    public override fun hashCode(): Int {
        var result = photos.hashCode()
        // Mixes the list hash and the offset with the usual 31 multiplier, so equal objects hash
        // alike.
        result = result * 31 + offset.hashCode()
        return result
    }

    /**
     * Returns string representation of the object.
     */
    public override fun toString(): String =
        "MultiplePhotos(photos=${photos}, offset=${offset})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(photos.size)
        for (photo in photos) {
            // Written without class information, so reading back has to call SinglePhoto's creator
            // directly instead of a generic parcelable read.
            photo.writeToParcel(parcel, 0)
        }
        parcel.writeInt(offset)
    }

    class Creator : Parcelable.Creator<MultiplePhotos> {
        override fun createFromParcel(`in`: Parcel): MultiplePhotos {
            // For two photos the parcel holds: int 2, url and title, url and title, then the
            // offset int.
            var size = `in`.readInt()
            val photos = ArrayList<SinglePhoto>(size)
            while (size != 0) {
                photos.add(SinglePhoto.CREATOR.createFromParcel(`in`))
                size--
            }
            return MultiplePhotos(photos, `in`.readInt())
        }

        override fun newArray(size: Int): Array<MultiplePhotos?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android parcel machinery
         * looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MultiplePhotos> = Creator()
    }
}
