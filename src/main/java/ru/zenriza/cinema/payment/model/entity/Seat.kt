/*
 * Holds a seat id and an optional ticket type id. Gson fills ticketTypeId from the ticket_type_id
 * JSON key, @Keep keeps the class through code shrinking, and Parcelable lets it travel in intents
 * and bundles.
 */
package ru.zenriza.cinema.payment.model.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Seat(
    val id: String,
    @SerializedName("ticket_type_id")
    val ticketTypeId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(ticketTypeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Seat> = object : Parcelable.Creator<Seat> {
            // Reads both strings in the order writeToParcel wrote them; a null id throws here.
            override fun createFromParcel(source: Parcel) = Seat(
                source.readString()!!,
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Seat>(size)
        }
    }
}
