/*
 * Carries the phone number to the code screen's presenter as a Parcelable. It writes the phone as
 * one string and reads it back in the same order.
 */
package ru.zenriza.cinema.code.presentation

import android.os.Parcel
import android.os.Parcelable

data class CodePresenterModel(
    val phone: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodePresenterModel> =
            object : Parcelable.Creator<CodePresenterModel> {
                override fun createFromParcel(source: Parcel): CodePresenterModel {
                    // The non-null assertion holds because writeToParcel writes phone, which the
                    // constructor requires to be non-null.
                    return CodePresenterModel(source.readString()!!)
                }

                override fun newArray(size: Int): Array<CodePresenterModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
