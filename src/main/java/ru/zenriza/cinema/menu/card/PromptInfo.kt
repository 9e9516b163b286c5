/*
 * Prompt text with a title, subtitle and description, parcelled as three strings in a fixed order
 * that writeToParcel and createFromParcel share.
 */
package ru.zenriza.cinema.menu.card

import android.os.Parcel
import android.os.Parcelable

data class PromptInfo(var title: String, var subtitle: String, var description: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = PromptInfoCreator()
    }

    class PromptInfoCreator : Parcelable.Creator<PromptInfo> {
        override fun createFromParcel(parcel: Parcel): PromptInfo {
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val description = parcel.readString()
            // All three properties are non-null, so any null string read from the parcel fails on
            // !!.
            return PromptInfo(title!!, subtitle!!, description!!)
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(i: Int): Array<PromptInfo?> {
            return arrayOfNulls(i)
        }
    }

}
