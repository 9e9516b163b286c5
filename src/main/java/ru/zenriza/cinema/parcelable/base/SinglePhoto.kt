/*
 * A parcelable photo made of a required URL and an optional title, used as the single-photo mode
 * and as the element type of MultiplePhotos. writeToParcel writes url then title, and Creator
 * reads them back in that order.
 */
package ru.zenriza.cinema.parcelable.base

import android.os.Parcel
import android.os.Parcelable

@Suppress("EqualsOrHashCode")
class SinglePhoto : BaseParcelable,
    Parcelable {
    val url: String

    val title: String?
    public constructor(url: String, title: String?) : super() {
        this.url = url
        this.title = title
    }

    /**
     * A null title leads the fullscreen list to use its numbered title, and single mode to use an
     * empty one.
     */
    public constructor(url: String) : this(url, title = null)

    override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SinglePhoto) return false
        return url == other.url
            && title == other.title
    }

    /**
     * Returns hash code based on values of all properties.
     */
    public override fun hashCode(): Int {
        var result = url.hashCode()
        // A null title contributes 0, via Kotlin's hashCode on nullable values.
        result = result * 31 + title.hashCode()
        return result
    }

    /**
     * Returns string representation of the object.
     */
    public override fun toString(): String = "SinglePhoto(url=${url}, title=${title})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
    }

    class Creator : Parcelable.Creator<SinglePhoto> {
        /**
         * The url is forced non-null to satisfy the constructor, while the title may come back
         * null.
         */
        override fun createFromParcel(`in`: Parcel): SinglePhoto =
            SinglePhoto(`in`.readString()!!, `in`.readString())

        override fun newArray(size: Int): Array<SinglePhoto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SinglePhoto> = Creator()
    }
}
