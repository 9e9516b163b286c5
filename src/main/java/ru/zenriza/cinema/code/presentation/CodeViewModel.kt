/*
 * Parcelable holder of the phone text for the code screen. It writes the phone as a single string,
 * and CREATOR reads that string back, asserting it is non-null.
 */
package ru.zenriza.cinema.code.presentation

import android.os.Parcel
import android.os.Parcelable

data class CodeViewModel(val phone: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeViewModel> = object : Parcelable.Creator<CodeViewModel> {
            override fun createFromParcel(source: Parcel): CodeViewModel = CodeViewModel(source.readString()!!)
            override fun newArray(size: Int): Array<CodeViewModel?> = arrayOfNulls(size)
        }
    }
}
